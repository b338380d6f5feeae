/*
 * Maps parameters held in a BusinessData onto a new instance of a class named at runtime. mapped
 * creates the instance reflectively and hands each field declared on that class to setField.
 * setField looks up a parameter with the field's name under the given DTO name and converts its
 * value according to the field's type name. A field whose modifiers are exactly public is written
 * directly. Every other field is set through a public set<Name> method whose single parameter type
 * comes from the same type switch. Fields with no matching parameter keep their defaults.
 */
package com.talreza.anaconda.mapper;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessData;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Date;

/**
 * @see com.talreza.anaconda.mapper.IMapper
 */
public class DefaultMapper implements IMapper
{
	/**
	 * 비즈니스 데이터에서 지정된 DTO 명을 이용해 
	 * 맵핑을 함
	 * @see com.talreza.anaconda.mapper.IMapper#mapped(Object, String, String)
	 */
	@Override
	public Object mapped(Object object, String className, String dtoName) throws Exception {
		// The cast fails with ClassCastException before anything is created if object is not a
		// BusinessData.
		BusinessData	businessData = (BusinessData)object;

		Object mappedObject = null;
		try {			
			// Requires a public no-argument constructor. A missing class, a non-public constructor
			// or a constructor that throws is logged, then rethrown as an Exception whose message
			// joins this mapper's class name, className and the cause's message.
			mappedObject = Class.forName(className).getConstructor().newInstance();
		} catch (Exception e) {

			ExceptionCenter.debug(this, "------------------------------------------------");
			ExceptionCenter.debug(this, "DefaultMapper MappingObject Exception : " + className);
			ExceptionCenter.debug(this, "------------------------------------------------");
			
			throw new Exception(this.getClass().getName() + ":" + className + ":" + e.getMessage(), e);
		}

		// getDeclaredFields returns fields of the target class itself, static and private ones
		// included, but no inherited fields.
		Field[] field = mappedObject.getClass().getDeclaredFields();
		
		for(int i = 0; i < field.length; i++) {
			ExceptionCenter.debug(this, "-------------------------");
			ExceptionCenter.debug(field[i].getName());
			ExceptionCenter.debug(field[i].getType().getName());
			// Any conversion or reflection failure in setField propagates and aborts the mapping,
			// so a partly filled object is never returned.
			setField(mappedObject, field[i], businessData, dtoName);
			ExceptionCenter.debug(this, "-------------------------");
		}
		
		return mappedObject;
	}
	
	
	/**
	 * These names are compared with Field.getType().getName(). Primitives use their keyword and
	 * reference types their fully qualified name. The fields are public and not final, so
	 * reassigning one changes what every later comparison matches.
	 */
	public static String STRING  = "java.lang.String";
	public static String BOOLEAN = "boolean";
	public static String BYTE    = "byte";
	public static String CHAR    = "char";
	public static String DOUBLE  = "double";
	public static String FLOAT 	 = "float";
	public static String INT 	 = "int";
	public static String LONG 	 = "long";
	public static String SHORT   = "short";
	public static String OBJECT  = "java.lang.Object";
	public static String CHARACTER = "java.lang.Character";
	public static String INTEGER = "java.lang.Integer";
	public static String DATE    = "java.sql.Date";
	public static String UDATE   = "java.util.Date";
	
	/**
	 * 각 필드에 맵핑 데이터를 설정
	 * @param object  맵핑 대상 객체
	 * @param field   설정할 필드
	 * @param bd      비즈니스 데이터
	 * @param dtoName DTO 명
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public void setField(Object object, Field field, BusinessData bd, String dtoName) throws IllegalArgumentException, IllegalAccessException, SecurityException, NoSuchMethodException, InvocationTargetException {
		
		//getBPParam의 결과가 없다는건 input이 없다라는 뜻이다.
		if(bd.getBPParam(dtoName, field.getName()) != null) {
			ExceptionCenter.debug(this, "=======> BP Param exist");
			// 1 = public 만 있는 필드는 직접 설정하고, 그 외에는 setter를 호출한다.
			if(field.getModifiers() == 1) {
				// A modifiers value of exactly 1 is Modifier.PUBLIC alone, so a public final or
				// public static field goes to the setter branch. Numbers convert through wrapper
				// constructors: "12" becomes int 12, and "abc" throws NumberFormatException. For a
				// boolean field, Boolean gives true only for "true" in any case and false for
				// anything else.
				if (field.getType().getName().equals(STRING)) {
					field.set(object, bd.getBPParamValue(dtoName, field.getName()));
				}
				else if (field.getType().getName().equals(OBJECT)) {
					// An Object field takes the raw parameter object rather than its string value.
					field.set(object, bd.getBPParamObject(dtoName, field.getName()));
				}				
				else if (field.getType().getName().equals(BOOLEAN)) {
					field.setBoolean(object, new Boolean(bd.getBPParamValue(dtoName, field.getName())).booleanValue());
				}
				else if (field.getType().getName().equals(BYTE)) {
					field.setByte(object, new Byte(bd.getBPParamValue(dtoName, field.getName())).byteValue());
				}
				else if (field.getType().getName().equals(DOUBLE)) {
					field.setDouble(object, new Double(bd.getBPParamValue(dtoName, field.getName())).doubleValue());
				}
				else if (field.getType().getName().equals(FLOAT)) {
					field.setFloat(object, new Float(bd.getBPParamValue(dtoName, field.getName())).floatValue());
				}
				else if (field.getType().getName().equals(INT)) {
					field.setInt(object, new Integer(bd.getBPParamValue(dtoName, field.getName())).intValue());
				}
				else if (field.getType().getName().equals(LONG)) {
					field.setLong(object, new Long(bd.getBPParamValue(dtoName, field.getName())).longValue());
				}
				else if (field.getType().getName().equals(SHORT)) {
					field.setShort(object, new Short(bd.getBPParamValue(dtoName, field.getName())).shortValue());
				}
				else if (field.getType().getName().equals(CHARACTER)) {
					// Character and char fields keep only the first character of the value.
					field.set(object, new Character(StrToChar(bd.getBPParamValue(dtoName, field.getName()))));
				}
				else if (field.getType().getName().equals(INTEGER)) {
					field.set(object, new Integer(bd.getBPParamValue(dtoName, field.getName())));
				}
				else if (field.getType().getName().equals(DATE)) {
					// Date.valueOf accepts only hyphen-separated year-month-day text and throws
					// IllegalArgumentException otherwise.
					field.set(object, Date.valueOf(bd.getBPParamValue(dtoName, field.getName())));
				}
				else if (field.getType().getName().equals(UDATE)) {
					// A java.util.Date field also receives a java.sql.Date; the assignment works
					// because java.sql.Date is a subclass.
					field.set(object, Date.valueOf(bd.getBPParamValue(dtoName, field.getName())));
				}
				else if (field.getType().getName().equals(CHAR)) {
					field.setChar(object, StrToChar(bd.getBPParamValue(dtoName, field.getName())));
				}
				else {
					// Any other type gets the raw parameter object, so its runtime type must be
					// assignable to the field, or set throws IllegalArgumentException.
					field.set(object, bd.getBPParamObject(dtoName, field.getName()));
				}
			}
			else
			{
				// Only the first letter is upper-cased, so the field userId gives setUserId.
				String methodname = "set" + field.getName().substring(0,1).toUpperCase() + field.getName().substring(1);
				ExceptionCenter.debug(this, " --->" + methodname);
				
				Method rtmMethod = null;
				
				Class[] mTypes = new Class[1];
				Object[] objParam = new Object[1];
	
				// mTypes must equal the setter's declared parameter type exactly, because
				// getMethod does no widening or boxing when matching. For example, an int field
				// needs setX(int), not setX(Integer).
				if (field.getType().getName().equals(STRING)) {
					
					mTypes[0] = String.class;
					objParam[0] = new String(bd.getBPParamValue(dtoName, field.getName()));
				}
				else if (field.getType().getName().equals(OBJECT)) {
					
					mTypes[0] = Object.class;
					objParam[0] = bd.getBPParamObject(dtoName, field.getName());	
				}				
				else if (field.getType().getName().equals(BOOLEAN)) {
					
					mTypes[0] = boolean.class;
					// Method.invoke unboxes these wrapper objects when the setter takes a
					// primitive such as boolean, int or char.
					objParam[0] = new Boolean(bd.getBPParamValue(dtoName, field.getName()));
				}
				else if (field.getType().getName().equals(BYTE)) {
					
					mTypes[0] = byte.class;
					objParam[0] = new Byte(bd.getBPParamValue(dtoName, field.getName())).byteValue();
				}
				else if (field.getType().getName().equals(DOUBLE)) {
					
					mTypes[0] = double.class;
					objParam[0] = new Double(bd.getBPParamValue(dtoName, field.getName())).doubleValue();
				}
				else if (field.getType().getName().equals(FLOAT)) {
					
					mTypes[0] = float.class;
					objParam[0] = new Float(bd.getBPParamValue(dtoName, field.getName()));
				}
				else if (field.getType().getName().equals(INT)) {
					
					mTypes[0] = int.class;
					objParam[0] = new Integer(bd.getBPParamValue(dtoName, field.getName()));
				}
				else if (field.getType().getName().equals(LONG)) {
					
					mTypes[0] = long.class;
					objParam[0] = new Long(bd.getBPParamValue(dtoName, field.getName()));
				}
				else if (field.getType().getName().equals(SHORT)) {
					
					mTypes[0] = short.class;
					objParam[0] = new Short(bd.getBPParamValue(dtoName, field.getName())).shortValue();
				}
				else if (field.getType().getName().equals(CHARACTER)) {
					
					mTypes[0] = Character.class;
					objParam[0] = new Character(StrToChar(bd.getBPParamValue(dtoName, field.getName())));
				}
				else if (field.getType().getName().equals(INTEGER)) {
					
					mTypes[0] = Integer.class;
					objParam[0] = new Integer(bd.getBPParamValue(dtoName, field.getName()));
				}
				else if (field.getType().getName().equals(DATE)) {

					mTypes[0] = Date.class;
					objParam[0] = Date.valueOf(bd.getBPParamValue(dtoName, field.getName()));
				}
				else if (field.getType().getName().equals(UDATE)) {

					// Looks up setX(java.util.Date) but passes a java.sql.Date, which invoke
					// accepts as a subclass instance.
					mTypes[0] = java.util.Date.class;
					objParam[0] = Date.valueOf(bd.getBPParamValue(dtoName, field.getName()));
				}
				else if (field.getType().getName().equals(CHAR)) {

					mTypes[0] = char.class;
					objParam[0] = new Character(StrToChar(bd.getBPParamValue(dtoName, field.getName())));
				}
				else {

					// Unrecognized types fall back to a String setter, while the direct-field
					// branch passes the raw object. A setter that takes the field's own type is
					// not found, and getMethod throws NoSuchMethodException.
					mTypes[0] = String.class;
					objParam[0] = new String(bd.getBPParamValue(dtoName, field.getName()));
				}
				
				// getMethod finds public methods only, inherited ones included. An exception
				// thrown inside the setter surfaces wrapped in InvocationTargetException.
				rtmMethod = object.getClass().getMethod(methodname, mTypes);
				rtmMethod.invoke(object, objParam); 
			}
			
		}
		else {
			// The field keeps whatever value the constructor or an initializer gave it.
			ExceptionCenter.debug(this, ">>>>>>>>>>>> There is no Name");
		}
	}
	
	/**
	 * 문자열의 첫 문자를 char로 변환
	 * @param strData 변환할 문자열
	 * @return 첫 문자의 char 값
	 */
	private char StrToChar(String strData) 
	{ 
		// First character of the string: "Y" gives 'Y'. An empty string throws
		// StringIndexOutOfBoundsException.
		return strData.charAt(0); 
	}    

	/**
	 * DefaultMapper test main
	 * @param args
	 */
	public static void main(String[] args) {
		
		// Takes the first byte of "Y" in the platform default charset, widens it to a Character
		// and logs it.
		Character ch = new Character((char)"Y".getBytes()[0]);
		ExceptionCenter.debug(ch.toString());
	}
}
