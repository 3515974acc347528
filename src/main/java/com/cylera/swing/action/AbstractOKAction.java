package com.cylera.swing.action;

import com.cylera.swing.ResourceLoader;

/**
 * <code>OK</code>을 위한 액션.
 */
public abstract class AbstractOKAction extends AbstractResourceAction
{
    /**
     * 생성자.
     *
     * @param resourceLoader 리소스 로드 객체
     * @throws Exception 예외
     */
	protected AbstractOKAction(ResourceLoader resourceLoader) throws Exception
    {
		// Every property is read from keys under the "ok.action" prefix, for example
		// "ok.action.name".
		super(resourceLoader, "ok.action");
		// The action starts disabled, so a subclass or caller has to enable it explicitly.
		setEnabled(false);
    }
}
