package com.talreza.anaconda.mapper;

/**
 * Business Data의 데이터를 Mapping Object에 복사해 주는
 * 매퍼의 인터페이스.
 * @see com.talreza.anaconda.mapper.DefaultMapper
 */
public interface IMapper 
{
	/**
	 * DefaultMapper expects a BusinessData as object and returns a new className instance.
	 */
	public Object mapped(Object object, String className, String dtoName) throws Exception;
}
