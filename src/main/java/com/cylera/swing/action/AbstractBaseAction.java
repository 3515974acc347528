package com.cylera.swing.action;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * 최상위 액션.
 */
public abstract class AbstractBaseAction extends AbstractAction
{
    /** Action의 큰 이름. */
    public static final String LARGE_NAME = "largeName";
    /** Action의 큰 아이콘. */
    public static final String LARGE_ICON = "largeIcon";
    /** Action의 행위코드. */
    public static final String ACTION_CODE = "actionCode";

    /**
     * 생성자.
     */
    public AbstractBaseAction()
    {
    	super();
    }

    /**
     * 생성자.
     *
     * @param name 이름
     */
    public AbstractBaseAction(String name)
    {
    	super(name);
    }

    /**
     * 생성자.
     *
     * @param name 이름
     * @param icon 아이콘
     */
    public AbstractBaseAction(String name, Icon icon)
    {
    	super(name, icon);
    }

    /**
     * 액션을 업데이트한다.
     *
     * @param action 액션
     */
	public void update(AbstractBaseAction action)
    {
    	// Every property is copied, nulls included, so this action ends up mirroring the source; a
    	// null in the source clears the value here.
    	setText(action.getText());
    	setLargeName(action.getLargeName());
    	setIcon(action.getIcon());
    	setLargeIcon(action.getLargeIcon());
    	setToolTipText(action.getToolTipText());
    	setActionCode(action.getActionCode());
    	setAccelerator(action.getAccelerator());
    	// The mnemonic is passed as the raw Object so a null or non-Integer value is copied
    	// without unboxing through setMnemonic(int).
    	Object mnemonic = action.getMnemonic();
    	super.putValue(MNEMONIC_KEY, mnemonic);
    }

    /**
     * 액션의 이름을 설정한다.
     *
     * @param text 작은 이름
     */
    public void setText(String text)
    {
    	// putValue fires a PropertyChangeEvent, so buttons bound to this action refresh their
    	// label.
    	super.putValue(NAME, text);
    }

    /**
     * 액션의 이름을 얻는다.
     *
     * @return 작은 이름
     */
    public String getText()
    {
    	// Throws ClassCastException if a non-String value was stored under NAME by another caller.
    	return (String) getValue(NAME);
    }

    /**
     * 액션의 작은 아이콘을 설정한다.
     *
     * @param icon 아이콘
     */
    public void setIcon(Icon icon)
    {
    	super.putValue(SMALL_ICON, icon);
    }

    /**
     * 액션의 작은 아이콘을 얻는다.
     *
     * @return 아이콘
     */
    public Icon getIcon()
    {
    	return (Icon) getValue(SMALL_ICON);
    }

    /**
     * 액션의 큰 이름을 설정한다.
     *
     * @param name 큰 이름
     */
    public void setLargeName(String name)
    {
    	super.putValue(LARGE_NAME, name);
    }

    /**
     * 액션의 큰 이름을 얻는다.
     *
     * @return 큰 이름
     */
    public String getLargeName()
    {
    	return (String) getValue(LARGE_NAME);
    }

    /**
     * 액션의 큰 아이콘을 설정한다.
     *
     * @param icon 아이콘
     */
    public void setLargeIcon(Icon icon)
    {
    	super.putValue(LARGE_ICON, icon);
    }

    /**
     * 액션의 큰 아이콘을 얻는다.
     *
     * @return 아이콘
     */
    public Icon getLargeIcon()
    {
    	return (Icon) getValue(LARGE_ICON);
    }

    /**
     * 액션의 짧은 설명을 설정한다.
     *
     * @param tip 짧은 설명
     */
    public void setToolTipText(String tip)
    {
    	super.putValue(SHORT_DESCRIPTION, tip);
    }

    /**
     * 액션의 짧은 설명을 얻는다.
     *
     * @return 짧은 설명
     */
    public String getToolTipText()
    {
    	return (String) getValue(SHORT_DESCRIPTION);
    }

    /**
     * 액션의 키를 설정한다.
     *
     * @param keyCode 키
     */
    public void setMnemonic(int keyCode)
    {
    	// Swing reads MNEMONIC_KEY as an Integer key code; 0 means no mnemonic.
    	super.putValue(MNEMONIC_KEY, Integer.valueOf(keyCode));
    }

    /**
     * 액션의 키를 얻는다.
     * 
     * @return 키
     */
    public Object getMnemonic()
    {
    	return getValue(MNEMONIC_KEY);
    }

    /**
     * 액션의 가속키를 설정한다.
     *
     * @param keyStroke 가속키
     */
    public void setAccelerator(KeyStroke keyStroke)
    {
    	super.putValue(ACCELERATOR_KEY, keyStroke);
    }

    /**
     * 액션의 가속키를 얻는다.
     * 
     * @return 가속키
     */
    public KeyStroke getAccelerator()
    {
    	return (KeyStroke) getValue(ACCELERATOR_KEY);
    }

    /**
     * 액션의 코드를 설정한다.
     *
     * @param actionCode 코드
     */
    public void setActionCode(String actionCode)
    {
    	super.putValue(ACTION_CODE, actionCode);
    }

    /**
     * 액션의 코드를 얻는다.
     * 
     * @return 코드
     */
    public String getActionCode()
    {
    	return (String) getValue(ACTION_CODE);
    }

	/**
	 * 문자열 생성.
	 * 
	 * @return 문자열
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Only the class name is shown, for example
		// "[com.cylera.swing.action.AbstractCancelAction]"; property values are left out.
		return "[" + getClass().getName() + "]";
	}
}
