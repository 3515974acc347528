package com.cylera.swing.action;

import com.cylera.swing.ResourceLoader;

/**
 * <code>Reset</code>을 위한 액션.
 */
public abstract class AbstractResetAction extends AbstractResourceAction
{
    /**
     * 생성자.
     *
     * @param resourceLoader 리소스 로드 객체
     * @throws Exception 예외
     */
	public AbstractResetAction(ResourceLoader resourceLoader) throws Exception
    {
		// Every property is read from keys under the "reset.action" prefix, for example
		// "reset.action.name".
		super(resourceLoader, "reset.action");
    }
}
