package com.cylera.swing.action;

import com.cylera.swing.ResourceLoader;

/**
 * <code>No</code>을 위한 액션.
 */
public abstract class AbstractNoAction extends AbstractResourceAction
{
    /**
     * 생성자.
     *
     * @param resourceLoader 리소스 로드 객체
     * @throws Exception 예외
     */
	public AbstractNoAction(ResourceLoader resourceLoader) throws Exception
    {
		// Every property is read from keys under the "no.action" prefix, for example
		// "no.action.name".
		super(resourceLoader, "no.action");
    }
}
