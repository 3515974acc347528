package com.cylera.swing.action;

import com.cylera.swing.ResourceLoader;

/**
 * <code>Yes</code>을 위한 액션.
 */
public abstract class AbstractYesAction extends AbstractResourceAction
{
    /**
     * 생성자.
     *
     * @param resourceLoader 리소스 로드 객체
     * @throws Exception 예외
     */
	public AbstractYesAction(ResourceLoader resourceLoader) throws Exception
    {
		// Every property is read from keys under the "yes.action" prefix, for example
		// "yes.action.name".
		super(resourceLoader, "yes.action");
    }
}
