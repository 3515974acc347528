/*
 * Fills an action's name, large name, tooltip, icons, accelerator, mnemonic and action code from a
 * ResourceLoader. Each value is read under a key made of a location prefix plus a fixed suffix, so
 * "ok.action" with ".name" gives "ok.action.name". The constructor runs resourceUpdate only when a
 * loader is given, and resourceUpdate can be called again later to reload. A null text leaves a
 * property as it is; for icons and the accelerator an empty text clears the value, and for the
 * mnemonic it sets 0.
 */
package com.cylera.swing.action;

import com.cylera.common.string.StringUtil;
import com.cylera.swing.ResourceLoader;

import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * 리소스로 부터 이름, 아이콘, 도움말을 읽어들이는 능력이 있는 액션.
 */
public abstract class AbstractResourceAction extends AbstractBaseAction
{
    /** 이름의 리소스. */
    public static final String RESOURCE_NAME = ".name";
    /** 큰 이름의 리소스. */
    public static final String RESOURCE_LARGE_NAME = ".largeName";
    /** 아이콘의 리소스. */
    public static final String RESOURCE_ICON = ".icon";
    /** 큰 아이콘의 리소스. */
    public static final String RESOURCE_LARGE_ICON = ".largeIcon";
    /** 툴팁의 리소스. */
    public static final String RESOURCE_TOOLTIP = ".tooltip";
    /** 단축키의 리소스. */
    public static final String RESOURCE_MNEMONIC = ".mnemonic";
    /** 가속키의 리소스. */
    public static final String RESOURCE_ACCELERATOR = ".accelerator";
    /** 액션의 코드인 리소스. */
    public static final String RESOURCE_ACTION_CODE = ".actionCode";

    /**
     * 생성자.
     *
     * @param resourceLoader 리소스 로드 객체
     * @param location 위치
     * @throws Exception 예외
     */
    protected AbstractResourceAction(ResourceLoader resourceLoader, String location) throws Exception
    {
        super();

        // With a null loader no keys are read and every property keeps its AbstractAction default.
        if (resourceLoader != null)
        {
            resourceUpdate(resourceLoader, location);
        }
    }

    /**
     * 리소스를 업데이트한다.
     * 
     * @param resourceLoader 리소스 로드 객체
     * @param location 위치
     * @throws Exception 예외
     */
    public void resourceUpdate(ResourceLoader resourceLoader, String location) throws Exception
    {
        String text = resourceLoader.getText(location + RESOURCE_NAME);

        // A null text keeps the current name; only a non-null text replaces it.
        if (text != null)
        {
        	setText(StringUtil.getNullIfEmpty(text));
        }

        String largeName = resourceLoader.getText(location + RESOURCE_LARGE_NAME);

        if (largeName != null)
        {
        	setLargeName(StringUtil.getNullIfEmpty(largeName));
        }

        String toolTip = resourceLoader.getText(location + RESOURCE_TOOLTIP);

        if (toolTip != null)
        {
        	setToolTipText(StringUtil.getNullIfEmpty(toolTip));
        }

        String iconS = resourceLoader.getText(location + RESOURCE_ICON);

        if (iconS != null)
        {
            // This text only shows that an icon is configured; the image comes from getIcon under
            // the same key, and a null result keeps the old icon.
            if (iconS.length() > 0)
            {
            	ImageIcon icon = resourceLoader.getIcon(location + RESOURCE_ICON);

                if (icon != null)
                {
                	setIcon(icon);
                }
            }
            else
            {
            	setIcon(null);
            }
        }

        String largeIconS = resourceLoader.getText(location + RESOURCE_LARGE_ICON);

        if (largeIconS != null)
        {
            if (largeIconS.length() > 0)
            {
            	ImageIcon largeIcon = resourceLoader.getIcon(location + RESOURCE_LARGE_ICON);

                if (largeIcon != null)
                {
                	setLargeIcon(largeIcon);
                }
            }
            else
            {
            	setLargeIcon(null);
            }
        }

        String acceleratorS = resourceLoader.getText(location + RESOURCE_ACCELERATOR);

        if (acceleratorS != null)
        {
            if (acceleratorS.length() > 0)
            {
                // KeyStroke.getKeyStroke parses forms such as "control S" and returns null for
                // text it cannot parse, in which case the current accelerator stays.
                KeyStroke accelerator = KeyStroke.getKeyStroke(resourceLoader.getText(location + RESOURCE_ACCELERATOR));

                if (accelerator != null)
                {
                	setAccelerator(accelerator);
                }
            }
            else
            {
            	setAccelerator(null);
            }
        }

        String mnemonic = resourceLoader.getText(location + RESOURCE_MNEMONIC);

        if (mnemonic != null)
        {
            if (mnemonic.length() > 0)
            {
            	// The text names a KeyEvent constant, so "VK_O" resolves by reflection to
            	// KeyEvent.VK_O; an unknown name throws NoSuchFieldException, which escapes this
            	// method and the constructor.
            	setMnemonic(KeyEvent.class.getField(mnemonic).getInt(KeyEvent.class));
            }
            else
            {
            	// 0 equals KeyEvent.VK_UNDEFINED.
            	setMnemonic(0);
            }
        }

        String actionCode = resourceLoader.getText(location + RESOURCE_ACTION_CODE);

        if (actionCode != null)
        {
        	setActionCode(StringUtil.getNullIfEmpty(actionCode));
        }
    }
}
