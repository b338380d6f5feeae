package com.talreza.anaconda.business;

import com.talreza.anaconda.front.IValidator;
import com.talreza.anaconda.value.ReturnValue;

/**
 * <p>This interface is for validating business data.</p>
 *
 */
public interface IBusinessValidator extends IValidator
{
	// 매개변수.. POJO BusinessData를 사용한다.
	public ReturnValue validate(BusinessData businessData) throws Exception;
}
