package com.cylera.swing.action;

import com.cylera.swing.ResourceLoader;

/**
 * <code>Cancel</code>을 위한 액션.
 */
public abstract class AbstractCancelAction extends AbstractResourceAction
{
    /**
     * 생성자.
     *
     * @param resourceLoader 리소스 로드 객체
     * @throws Exception 예외
     */
	public AbstractCancelAction(ResourceLoader resourceLoader) throws Exception
    {
		// Every property is read from keys under the "cancel.action" prefix, for example
		// "cancel.action.name".
		super(resourceLoader, "cancel.action");
    }
}
