/*
 * Declares an interface made only of string constants, with no methods, that gives the rest of the
 * program one shared vocabulary of keys, tag and type names, prefixes, file names and markers,
 * grouped under comment headings. Every field in an interface is implicitly public, static and
 * final, so the repeated modifiers change nothing. Most values are string literals, which are
 * compile-time constants and are copied into each class that reads them; such a class keeps the
 * old text until it is recompiled. The class-name fields instead call Class.getName() and get
 * their values when this interface is initialized. Several values are shared by more than one
 * name, so a value alone cannot always show which constant it came from.
 */
package com.talreza.anaconda.value;

import com.talreza.anaconda.action.WebAction;
import com.talreza.anaconda.action.XCAction;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.intercepter.ActionIntercepter;
import com.talreza.anaconda.intercepter.BusinessCollectionIntercepter;
import com.talreza.anaconda.intercepter.BusinessIntercepter;
import com.talreza.anaconda.intercepter.ConditionalActionIntercepter;
import com.talreza.anaconda.intercepter.ConditionalBusinessCollectionIntercepter;
import com.talreza.anaconda.intercepter.ConditionalBusinessIntercepter;
import com.talreza.anaconda.intercepter.SimpleActionIntercepter;
import com.talreza.anaconda.intercepter.SimpleBusinessCollectionIntercepter;
import com.talreza.anaconda.intercepter.SimpleBusinessIntercepter;

/** Anaconda BlankField Interface
 */

public interface BlankField {

	/**
	 * Like most keys here, each value spells its own name, so a printed key shows which constant
	 * it is; the few whose values differ are noted where they occur.
	 */
	public final static String SOURCE_INTERCEPTER_BEFORE = "SOURCE_INTERCEPTER_BEFORE";
	public final static String SOURCE_INTERCEPTER_AFTER = "SOURCE_INTERCEPTER_AFTER";

	/**
	 * BR is the two-character carriage-return plus line-feed pair; N and R are its two halves on
	 * their own, so splitting text on N alone leaves a trailing R on lines that ended with BR.
	 */
	public final static String BR = "\r\n";
	public final static String N = "\n";
	public final static String R = "\r" ;
	/**
	 * The Java literal "\\" is a single backslash, so L has length 1, not 2.
	 */
	public final static String L = "\\";

	public final static String BEAN_TYPE = "BEAN_TYPE";
	public final static String SOURCE_PACKAGE = "SOURCE_PACKAGE";
	public final static String SOURCE_POJO_SOURCE = "SOURCE_POJO_SOURCE";
	public final static String SOURCE_EJB_SOURCE = "SOURCE_EJB_SOURCE";

	/**
	 * getName() yields the fully qualified name, here "com.talreza.anaconda.action.WebAction".
	 * Because this is not a constant expression, it is computed when BlankField is initialized,
	 * which also loads WebAction, it cannot serve as a switch case label, and it follows the class
	 * if the class is renamed.
	 */
	public final static String ACTION_PARAM_CLASS_TYPE = WebAction.class.getName();

	/**
	 * Resolves to "com.talreza.anaconda.business.BusinessData"; the next line gives the matching
	 * name for BusinessCollection.
	 */
	public final static String BUSINESS_PARAM_CLASS_TYPE = BusinessData.class.getName();
	public final static String BUSINESSPROC_PARAM_CLASS_TYPE = BusinessCollection.class.getName();

	/**
	 * Resolves to "com.talreza.anaconda.action.XCAction", computed at initialization like the
	 * parameter types above.
	 */
	public final static String ACTION_CLASS_STANDARD = XCAction.class.getName();

	/**
	 * The prefixes pair with the imports: BP with BusinessIntercepter, AC with ActionIntercepter
	 * and BC with BusinessCollectionIntercepter.
	 */
	public final static String BP_INTERCEPTER_CLASS = BusinessIntercepter.class.getName();
	public final static String AC_INTERCEPTER_CLASS = ActionIntercepter.class.getName();
	public final static String BC_INTERCEPTER_CLASS = BusinessCollectionIntercepter.class.getName();

	/**
	 * For each of the three kinds there is a Conditional and a Simple name; for example,
	 * BC_SIMPLE_INTERCEPTER_CLASS resolves to
	 * "com.talreza.anaconda.intercepter.SimpleBusinessCollectionIntercepter", with the package
	 * spelled "intercepter" as imported.
	 */
	public final static String BP_CONDITIONAL_INTERCEPTER_CLASS = ConditionalBusinessIntercepter.class.getName();
	public final static String BP_SIMPLE_INTERCEPTER_CLASS = SimpleBusinessIntercepter.class.getName();
	public final static String AC_CONDITIONAL_INTERCEPTER_CLASS = ConditionalActionIntercepter.class.getName();
	public final static String AC_SIMPLE_INTERCEPTER_CLASS = SimpleActionIntercepter.class.getName();
	public final static String BC_CONDITIONAL_INTERCEPTER_CLASS = ConditionalBusinessCollectionIntercepter.class.getName();
	public final static String BC_SIMPLE_INTERCEPTER_CLASS = SimpleBusinessCollectionIntercepter.class.getName();

	/**
	 * These are bare file names with no directory part, so any location has to be joined on from
	 * elsewhere. The six COND and SIMPLE names follow the same three kinds as the interceptor
	 * classes above: no suffix, ACTION and BUSINESS_COLLECTION. INTERCEPTER_TEMPLATE has neither a
	 * kind nor a variant.
	 */
	public final static String INTERCEPTER_TEMPLATE_COND = "ConditionTemplate.tmp";
	public final static String INTERCEPTER_TEMPLATE_SIMPLE = "SimpleTemplate.tmp";
	public final static String INTERCEPTER_TEMPLATE_COND_ACTION = "ConditionActionTemplate.tmp";
	public final static String INTERCEPTER_TEMPLATE_SIMPLE_ACTION = "SimpleActionTemplate.tmp";
	public final static String INTERCEPTER_TEMPLATE_COND_BUSINESS_COLLECTION = "ConditionBusinessCollectionTemplate.tmp";
	public final static String INTERCEPTER_TEMPLATE_SIMPLE_BUSINESS_COLLECTION = "SimpleBusinessCollectionTemplate.tmp";
	public final static String INTERCEPTER_TEMPLATE = "Template.tmp";

	/**
	 * Each token is framed by "<@" and ">". None of these characters is special in Java regular
	 * expressions, so String.replace and String.replaceAll treat the token the same way.
	 */
	public final static String INTERCEPTER_REPL_IMPORT = "<@IMPORT>";
	public final static String INTERCEPTER_REPL_NAME = "<@NAME>";
	public final static String INTERCEPTER_REPL_BEFORE = "<@BEFORE>";
	public final static String INTERCEPTER_REPL_AFTER = "<@AFTER>";

	/**
	 * These hold bare method names, with no parentheses or parameter types.
	 */
	public final static String CENTER_INVOKE_METHOD = "invoke";
	public final static String WEBACTION_INVOKE_METHOD = "execute";
	public final static String BUSINESSPROC_INVOKE_METHOD = "invokeBusinessLogic";
	/**
	 * The value ends in a hyphen, so it reads as a prefix; appending "1" gives
	 * "BestMemberBusinessLogic-1".
	 */
	public final static String DEFAULT_WEBCOLLECTION = "BestMemberBusinessLogic-";


	// PARAMETER DOM FIELD
	public final static String BLANK_NAME = "FIELD";
	public final static String BLANK_ROW = "ROW";
	/**
	 * The value "STRING" is the same as DATA_STRING, and it differs from the lowercase STRING
	 * constant further down.
	 */
	public final static String BLANK_TYPE = "STRING";
	public final static String BLANK_SYSTEMID = "SYSTEMID";
	public final static String BLANK_PATH = "PATH";
	/**
	 * The value "DATA" is the same as BIZ_DATA_ATTRIBUTE_VALUE.
	 */
	public final static String BLANK_BIZ_DATA = "DATA";
	public final static String BIZ_SERVICE = "BIZSERVICE";
	public final static String SERVICE_KOR_NAME = "SERVICE_KOR_NAME";
	public final static String BIZ_COLLECTION_KOR_NAME = "BIZ_COLLECTION_KOR_NAME";
	public final static String ROLECOLLECTION_KOR_NAME = "ROLECOLLECTION_KOR_NAME";
	public final static String COLLECTION_INTERCEPTER = "COLLECTION_INTERCEPTER";
	public final static String WEB_COLLECTION_KOR_NAME = "WEB_COLLECTION_KOR_NAME";
	public final static String WEB_CONTEXT = "WEB_CONTEXT";

	public final static String LAYOUT_NAME = "LAYOUT_NAME";
	public final static String REQUEST_KEY = "REQUEST_KEY";

	// DATA DOM FIELD
	public final static String DATA_DATASOURCE 	= "DATASOURCE";
	public final static String DATA_DESC        = "DESC";

	// URL
	public final static String DATA_URL 				= "URL";
	public final static String DATA_FACTORY 			= "FACTORY";
	public final static String DATA_JNPINTERFACE 		= "JNPINTERFACE";
	public final static String DATA_JNDINAME    		= "JNDINAME";
	public final static String DATA_EJBCREATE_METHOD    = "EJBCREATE_METHOD";
	public final static String DATA_EJBHOME_INTERFACE   = "EJBHOME_INTERFACE";
	public final static String POJO_CLASS   			= "POJO_CLASS";

	// ACTION DOM FIELD
	public final static String ACTION_NAME           = "ACTION_NAME";
	public final static String ACTION_COMMAND        = "ACTION_COMMAND";
	public final static String ACTION_ISAUTH         = "ACTION_ISAUTH";
	public final static String ACTION_DEFAULT_PARAMETER         = "ACTION_DEFAULT_PARAMETER";

	public final static String ACTION_VALIDATION_CLASS         = "ACTION_VALIDATION_CLASS";

	public final static String ACTION_FORWARD        = "ACTION_FORWARD";
	public final static String ACTION_FORWARD_TYPE   = "ACTION_FORWARD_TYPE";

	public final static String ACTION_ERROR_PAGE     = "ACTION_ERROR_PAGE";
	public final static String ACTION_ERROR_TYPE     = "ACTION_ERROR_TYPE";

	public final static String ACTION_CLASS          = "ACTION_CLASS";
	public final static String ACTION_TYPE          = "ACTION_TYPE";
	public final static String ACTION_DESC               = "ACTION_DESC";
	public final static String ACTION_NEXT_ACTION    = "ACTION_NEXT_ACTION";

	public final static String ACTION_BIZ_SERVICE    = "ACTION_BIZ_SERVICE";

	/**
	 * These uppercase keys differ in case from the lowercase AOP_INTERCEPTER, AOP_POINT_CLASS and
	 * AOP_POINT_METHOD values further down, so the two sets never compare equal.
	 */
	public final static String ACTION_AOP_INTERCEPTER   	= "ACTION_AOP_INTERCEPTER";
	public final static String ACTION_AOP_POINTCLASS   	= "ACTION_AOP_POINTCLASS";
	public final static String ACTION_AOP_POINTMETHOD  	= "ACTION_AOP_POINTMETHOD";

	public final static String ACTION_KOR_NAME               = "ACTION_KOR_NAME";

	public final static String XTREME_CUSTOMIZED     = "XTREME_CUSTOMIZED";

	public final static String ACTION_URIKEY 		  = "ACTION_URIKEY";

	public final static String ACTION_RULE 		  = "ACTION_RULE";

	public final static String ACTION_WAC_LAYOUT 		  = "ACTION_WAC_LAYOUT";


	// AUTHENTICATION COLLECTION
	public final static String OWNER    = "OWNER";
	public final static String USER     = "USER";
	public final static String MESSAGE  = "MESSAGE";

	public final static String FILTER_IGNORE = "FILTER_IGNORE";

	public final static String REMOTE  	  = "REMOTE";
	public final static String IP       = "IP";
	public final static String PORT     = "PORT";


	// ITEM(BizService)
	public final static String ITEM_NAME                 = "NAME";
	/**
	 * ITEM_TYPE and DATA_TYPE both hold "TYPE", so comparing a string against both cannot tell
	 * them apart.
	 */
	public final static String ITEM_TYPE               = "TYPE";
	public final static String ITEM_VALUE             = "VALUE";
	public final static String ITEM_SEQ            = "SEQ";
	public final static String ITEM_LENGTH            = "LENGTH";

	/**
	 * These are the XML delimiters of a CDATA section, whose contents are not parsed as markup;
	 * the end marker cannot appear inside a section, so text that contains it has to be split
	 * across two sections.
	 */
	public final static String CDATA_START            = "<![CDATA[";
	public final static String CDATA_END              = "]]>";

	// DATA DOM FIELD
	public final static String DATA_TYPE                  = "TYPE";
	/**
	 * Here the value "SERVICE_NAME" does not match the constant's name, so searching the source
	 * for the value will not find DATA_SERVICE.
	 */
	public final static String DATA_SERVICE               = "SERVICE_NAME";
	public final static String FIELD_NAME             = "FIELD_NAME";

	/**
	 * FIELD_NUM holds "NUM" and DATA_KEY holds "KEY"; the value is a shortened form of the name.
	 */
	public final static String FIELD_NUM              = "NUM";
	public final static String DATA_KEY                    = "KEY";
	public final static String DATA_CURRENT_DATE           = "CURRENT_DATE";
	/**
	 * These uppercase type tags differ from the lowercase STRING, INT and DATE constants further
	 * down; String.equals is case-sensitive, so "STRING" and "string" match only under
	 * equalsIgnoreCase.
	 */
	public final static String DATA_STRING            = "STRING";
	public final static String DATA_INT               = "INT";
	public final static String DATA_LONG              = "LONG";
	public final static String DATA_DATE              = "DATE";
	public final static String DATA_DOUBLE            = "DOUBLE";
	public final static String DATA_BOOLEAN           = "BOOLEAN";

	/**
	 * Five of these six values start with "REFER_", and "REFERENCE" also starts with "REFER", so a
	 * startsWith("REFER") test matches all six, while startsWith("REFER_") excludes REFERENCE.
	 */
	public final static String DATA_REFERENCE         = "REFERENCE";
	public final static String DATA_HASH         	  = "REFER_HASH";
	public final static String DATA_ENCRYPT           = "REFER_ENCRYPT";
	public final static String DATA_DECRYPT           = "REFER_DECRYPT";
	public final static String DATA_PW_ENCRYPT           = "REFER_PW_ENCRYPT";
	public final static String DATA_PW_DECRYPT           = "REFER_PW_DECRYPT";
	public final static String DATA_EVALUATION         = "EVALUATION";
	public final static String DATA_TEST         	    = "TEST";
	public final static String DATA_EL         	    = "EL";
	/**
	 * The four values share the prefix "ORACLE_SP_" and the suffix "_RETURN" and differ only in
	 * the middle word.
	 */
	public final static String ORACLE_SP_CURSOR_RETURN  = "ORACLE_SP_CURSOR_RETURN";
	public final static String ORACLE_SP_VARCHAR_RETURN = "ORACLE_SP_VARCHAR_RETURN";
	public final static String ORACLE_SP_INT_RETURN 	= "ORACLE_SP_INT_RETURN";
	public final static String ORACLE_SP_LONG_RETURN 	= "ORACLE_SP_LONG_RETURN";
	public final static String DATA_IGNORE				= "DATA_IGNORE";

	public final static String SQL_EXEC_SEL				= "SQL_EXEC_SEL";
	public final static String SQL_EXEC_UPD				= "SQL_EXEC_UPD";
	public final static String SQL_EXEC_DYN				= "SQL_EXEC_DYN";

	/**
	 * The hyphenated "Smart-Class" and "Smart-Field" are different strings from the unhyphenated
	 * "SmartClass" and "SmartField" held by AOP_SMART_CLASS and AOP_SMART_FIELD.
	 */
	public final static String SMT_CLASS 		= "Smart-Class";
	public final static String SMT_FIELD 		= "Smart-Field";

	public final static String EJB_OBJECT          	= "Object";
	public final static String EJB_VO_OBJECT       	= "ValueObject";

	public final static String EJB_REF_OBJECT       	= "ReferenceObject";
	public final static String EJB_STRING          	= "String";
	public final static String EJB_ARRAY           	= "Array";
	/**
	 * "String[]", "int[]", "int" and the wrapper names below match what Class.getSimpleName()
	 * returns for those types, while Class.getName() gives "[Ljava.lang.String;" for String[].
	 */
	public final static String EJB_STRING_ARRAY    	= "String[]";
	/**
	 * Unlike the Java type spellings around them, these five values are uppercase words with
	 * underscores.
	 */
	public final static String EJB_BUSINESSDATA    	= "BUSINESSDATA";
	public final static String EJB_RETURNVALUE     	= "RETURNVALUE";
	public final static String EJB_GENERATOR 		= "GENERATOR";
	public final static String EJB_MASTER_BUSINESSDATA	= "MASTER_BUSINESSDATA";
	public final static String EJB_MASTER_RETURNVALUE	= "MASTER_RETURNVALUE";

	public final static String EJB_INT_ARRAY          	= "int[]";
	/**
	 * The value "int" is the same as the INT constant further down.
	 */
	public final static String EJB_INT          	= "int";
	public final static String EJB_LONG         	= "long";
	public final static String EJB_DOUBLE       	= "double";
	public final static String EJB_BOOLEAN      	= "boolean";

	/**
	 * These are the simple names of the java.lang wrapper classes, the boxed forms of int, long,
	 * double and boolean above.
	 */
	public final static String EJB_WRAP_INT		= "Integer";
	public final static String EJB_WRAP_LONG		= "Long";
	public final static String EJB_WRAP_DOUBLE		= "Double";
	public final static String EJB_WRAP_BOOLEAN 	= "Boolean";

	/**
	 * These lowercase tags are distinct from the uppercase DATA_STRING, DATA_INT and DATA_DATE
	 * values under case-sensitive comparison.
	 */
	public final static String STRING       = "string";
	public final static String INT          = "int";
	public final static String NUMERIC      = "numeric";
	public final static String DATE         = "date";
	public final static String BUSINESSPROCESS   = "businessprocess";
	public final static String REG         		= "reg";

	public final static String GT		= "<";
	public final static String LT		= ">";
	public final static String GTE		= "<=";
	public final static String LTE		= ">=";
	public final static String EQ		= "=";
	public final static String NEQ		= "!=";



	// Bussiness Logic Definition(BIG)
	public final static String BLANK_KIND                = "KIND";

	/**
	 * The kind values are single uppercase words; "DATA" also appears as BLANK_BIZ_DATA.
	 */
	public final static String BIZ_ITEM_ATTRIBUTE_VALUE              = "ITEM";
	public final static String BIZ_DATA_ATTRIBUTE_VALUE              = "DATA";
	public final static String BIZ_COLLECTION_ATTRIBUTE_VALUE        = "COLLECTION";
	public final static String BIZ_PROCESS_ATTRIBUTE_VALUE           = "PROCESS";
	public final static String BIZ_LOGIC_ATTRIBUTE_VALUE             = "LOGIC";

	/**
	 * The two values here are lowercase, unlike the uppercase kind values just above.
	 */
	public final static String BIZ_LOGIC_ID          = "id";
	public final static String BIZ_LOGIC_NODE_NAME   = "xml";

	/**
	 * These values are lowercase with underscores.
	 */
	public final static String AOP_INTERCEPTER			  = "aop_intercepter";
	public final static String AOP_POINT_CLASS			  = "aop_point_class";
	public final static String AOP_POINT_METHOD		  = "aop_point_method";

	public final static String REFERENCE_KEY			  = "referenceKey";

	public final static String BUSINESS_RULE		  = "business_rule";

	/**
	 * These two values and the four that follow all begin with "ejb_".
	 */
	public final static String EJB_JNDI_FACTORY 		  = "ejb_jndi_factory";
	public final static String EJB_JNDI_URL			  = "ejb_jndi_url";

	public final static String EJB_HOME_CLASS			  = "ejb_home_class";
	public final static String EJB_BEAN_CLASS		  = "ejb_bean_class";
	public final static String EJB_BEAN_METHOD		  = "ejb_bean_method";
	public final static String EJB_BEAN_JNDINAME	      = "ejb_bean_jndiname";

	// <PAGE VIEW MAPPING DATA>
	// <ACTION>
	public final static String VIEW_LAYOUT 				= "VIEW_LAYOUT";

	/**
	 * VIEW_FORWARD and VIEW_REDIRECT drop the VIEW_ prefix from their values and hold just
	 * "FORWARD" and "REDIRECT".
	 */
	public final static String VIEW_TYPE 					= "VIEW_TYPE";
	public final static String VIEW_FORWARD   			= "FORWARD";
	public final static String VIEW_REDIRECT   			= "REDIRECT";

	public final static String VIEW_DESC 				= "VIEW_DESC";
	/**
	 * BODY, TOP, LEFT, RIGHT and FOOTER form a set of five region names that share the VIEW_
	 * prefix.
	 */
	public final static String VIEW_BODY 				= "VIEW_BODY";
	public final static String VIEW_TOP 					= "VIEW_TOP";
	public final static String VIEW_LEFT 				= "VIEW_LEFT";
	public final static String VIEW_RIGHT 				= "VIEW_RIGHT";
	public final static String VIEW_FOOTER 				= "VIEW_FOOTER";

	public final static String VIEW_COLLECTION_NAME	= "VIEW_COLLECTION_NAME";
	public final static String VIEW_FORWARD_NAME		= "VIEW_FORWARD_NAME";
	public final static String VIEW_FORWARD_KOR_NAME   			= "VIEW_FORWARD_KOR_NAME";
	public final static String VIEWCOLLECTION_KOR_NAME   			= "VIEWCOLLECTION_KOR_NAME";

	//<ALLOWED AND FORBIDDEN FILTER>
	public final static String FILTERCOLLECTION_KOR_NAME  				= "FILTERCOLLECTION_KOR_NAME";
	/**
	 * Each filter key's value keeps its full name, prefix included.
	 */
	public final static String FILTERCOLLECTION_NAME  					= "FILTERCOLLECTION_NAME";
	public final static String FILTER_NAME  							= "FILTER_NAME";
	public final static String FILTER_KOR_NAME  						= "FILTER_KOR_NAME";
	public final static String FILTER_FROM  							= "FILTER_FROM";
	public final static String FILTER_TO  								= "FILTER_TO";
	public final static String FILTER_PATTERN  							= "FILTER_PATTERN";
	public final static String FILTER_FORWARD  							= "FILTER_FORWARD";
	public final static String FILTER_TYPE  							= "FILTER_TYPE";



	// <LAYOUT>
	public final static String LAYOUT_TYPE   			= "LAYOUT_TYPE";
	/**
	 * LAYOUT_TYPE's value repeats its name, as do BASIC_PATH, ANACONDA_VIEW and DIRECT_PATH.
	 */
	public final static String BASIC_PATH   			= "BASIC_PATH";
	public final static String ANACONDA_VIEW 			= "ANACONDA_VIEW";
	public final static String DIRECT_PATH			= "DIRECT_PATH";

	public final static String PARENT_VIEW	= "PARENT_VIEW";

	// <ROLE>
	public final static String ROLE_NAME 		= "ROLE_NAME";
	/**
	 * ROLE holds just "ROLE", which is a leading substring of every other value in this group, so
	 * a startsWith("ROLE") test matches all five.
	 */
	public final static String ROLE 			= "ROLE";
	public final static String ROLE_URL 		= "ROLE_URL";
	public final static String ROLE_URL_TYPE 	= "ROLE_URL_TYPE";
	public final static String ROLE_VALUE 		= "ROLE_VALUE";


	// <INCLUDE>
	public final static String ANACONDA_INCLUDE_DIV_ID = "ANACONDA_INCLUDE_DIV_ID";
	/**
	 * The include keys come in STYLE and CSS pairs for four elements (DIV, TABLE, TR and TD), plus
	 * DIV_ID and DATA_NAME with no pair.
	 */
	public final static String ANACONDA_INCLUDE_DIV_STYLE = "ANACONDA_INCLUDE_DIV_STYLE";
	public final static String ANACONDA_INCLUDE_DIV_CSS = "ANACONDA_INCLUDE_DIV_CSS";
	public final static String ANACONDA_INCLUDE_TABLE_STYLE = "ANACONDA_INCLUDE_TABLE_STYLE";
	public final static String ANACONDA_INCLUDE_TABLE_CSS = "ANACONDA_INCLUDE_TABLE_CSS";
	public final static String ANACONDA_INCLUDE_TR_STYLE = "ANACONDA_INCLUDE_TR_STYLE";
	public final static String ANACONDA_INCLUDE_TR_CSS = "ANACONDA_INCLUDE_TR_CSS";
	public final static String ANACONDA_INCLUDE_TD_STYLE = "ANACONDA_INCLUDE_TD_STYLE";
	public final static String ANACONDA_INCLUDE_TD_CSS = "ANACONDA_INCLUDE_TD_CSS";
	public final static String ANACONDA_INCLUDE_DATA_NAME = "ANACONDA_INCLUDE_DATA_NAME";


	// <VARIABLES>
	public final static String REQUEST_VARIABLE_REQUESTS = "requests.";
	/**
	 * With "," as the separator, "a,b" splits into two entries and "a" into one. The prefix before
	 * it is the plural "requests.".
	 */
	public final static String REQUEST_VARIABLE_REQUESTS_DELIM = ",";

	/**
	 * Each prefix ends in a dot, so "session." + SESSION_VARIABLE_MEMBER_ID gives
	 * "session.member_id", and cutting off the first 8 characters (the length of "session.") gives
	 * back "member_id".
	 */
	public final static String REQUEST_VARIABLE_SESSION = "session.";
	public final static String REQUEST_VARIABLE_SESSION_OBJECT = "object.";
	/**
	 * "nonsession." contains "session." but does not start with it, so startsWith keeps the two
	 * prefixes apart while contains would not.
	 */
	public final static String REQUEST_VARIABLE_NONSESSION = "nonsession.";
	public final static String REQUEST_VARIABLE_COOKIE = "cookie.";
	public final static String REQUEST_VARIABLE_HEADER = "header.";
	public final static String REQUEST_VARIABLE_ENV = "env.";

	/**
	 * The value "member_id" is the same as BI_KEY_FIELD.
	 */
	public final static String SESSION_VARIABLE_MEMBER_ID = "member_id";




	// <MODEL>
	public final static String ANACONDA_LAYOUT = "AnacondaLayout";
	public final static String ANACONDA_UI = "AnacondaUI";
	public final static String ANACONDA_CODE = "AnacondaCode";
	public final static String ANACONDA_ONLINE_BATCH = "AnacondaOnlineBatch";
	public final static String ANACONDA_SCHEDULE_BATCH = "AnacondaScheduleBatch";
	public final static String ANACONDA_AREA = "AnacondaLayoutArea";
	public final static String ANACONDA_RES = "AnacondaResource";
	public final static String ANACONDA_UI_PANEL = "AnacondaUIPanel";
	public final static String ANACONDA_QUEUE = "AnacondaQueue";
	public final static String ANACONDA_DEBUG = "AnacondaDebug";
	public final static String ANACONDA_ACCOUNT = "AnacondaAccount";
	public final static String ANACONDA_ACCESS = "AnacondaAccess";
	public final static String ANACONDA_USER = "AnacondaUser";
	public final static String ANACONDA_ROLE = "AnacondaRole";
	public final static String ANACONDA_RULE = "AnacondaRule";
	public final static String ANACONDA_SCENARIO = "AnacondaScenario";
	public final static String ANALYSIS_MODEL = "AnalysisModel";
	/**
	 * ANALYSIS_KEYWORD ends in an underscore and reads as a prefix, unlike the other model names
	 * in this group.
	 */
	public final static String ANALYSIS_KEYWORD = "KeyWord_";
	public final static String DESIGN_MODEL = "DesignModel";


	//<ANACONDA AREA>
	public final static String ANACONDA_AREA_NAME = "anaconda.area.name";
	/**
	 * These values use dotted lowercase, unlike the uppercase keys elsewhere.
	 */
	public final static String ANACONDA_AREA_BODY = "anaconda.area.body";
	public final static String ANACONDA_AREA_ISPANEL = "anaconda.area.ispanel";
	public final static String ANACONDA_AREA_UI = "anaconda.area.ui";


	// <FILTER>
	public final static String WEB_SPEEDER_IP 		= "X-Forwarded-For";

	/**
	 * The value is the opening of a script tag without its closing bracket, so it is a leading
	 * substring of both "<script>" and "<script src=\"x.js\">".
	 */
	public final static String XSS_SCRIPT			= "<script";
	/**
	 * Read as a comma-separated list, this holds three one-character entries: ampersand, double
	 * quote and single quote. The commas are separators, not entries.
	 */
	public final static String XSS_CHAR				= "&,\",'";


	// SEQUENCE
	public final static String SITE_SEQ_ = "SITE_SEQ_";
	/**
	 * Every sequence value ends in "_SEQ_", so appending an id gives, for example, "WA_SEQ_7". No
	 * value here is a leading substring of another, so startsWith checks between them never
	 * collide.
	 */
	public final static String WC_SEQ_ = "WC_SEQ_";

	public final static String DEFAULT_SEQ_ = "DEFAULT_SEQ_";
	public final static String DEFAULT_COLLECTION_SEQ_ = "DEFAULT_COLLECTION_SEQ_";

	public final static String WA_SEQ_ = "WA_SEQ_";
	public final static String BC_SEQ_ = "BC_SEQ_";
	public final static String CMD_SEQ_ = "CMD_SEQ_";
	public final static String V_SEQ_ = "V_SEQ_";
	public final static String BP_SEQ_ = "BP_SEQ_";
	public final static String IC_SEQ_ = "IC_SEQ_";
	public final static String VC_SEQ_ = "VC_SEQ_";
	public final static String COOKIE_SEQ_ = "COOKIE_SEQ_";
	public final static String RC_SEQ_ = "RC_SEQ_";
	public final static String R_SEQ_ = "R_SEQ_";
	public final static String FL_SEQ_ = "FL_SEQ_";
	public final static String FC_SEQ_ = "FC_SEQ_";
	public final static String XT_SEQ_ = "XT_SEQ_";
	public final static String CVS_SEQ_ = "CVS_SEQ_";
	public final static String BT_SEQ_ = "BT_SEQ_";
	public final static String AN_SEQ_ = "AN_SEQ_";

	public final static String BIZ_COLLECTION_CACHE_TIME = "BIZ_COLLECTION_CACHE_TIME";
	/**
	 * BIZ_COLLECTION_COUNT and BIZ_COLLECTION_CACHE_TIME keep their names as their values.
	 */
	public final static String BIZ_COLLECTION_COUNT = "BIZ_COLLECTION_COUNT";



	// <INTERCEPTER>
	public final static String POJO = "POJO";
	/**
	 * POJO and EJB are plain uppercase words with no prefix.
	 */
	public final static String EJB = "EJB";

	public final static String INTERCEPTER = "INTERCEPTER";

	public final static String INTERCEPTER_TYPE = "INTERCEPTER_TYPE";

	public final static String INTERCEPTER_WEBACTION = "INTERCEPTER_WEBACTION";
	public final static String INTERCEPTER_BIZCOLLECTION = "INTERCEPTER_BIZCOLLECTION";


	/**
	 * The COND and SIMPLE keys follow the same three kinds as the template names and interceptor
	 * class names above: BIZPROCESS, ACTION and BUSINESS_COLLECTION.
	 */
	public final static String INTERCEPTER_BIZPROCESS = "INTERCEPTER_BIZPROCESS";
	public final static String INTERCEPTER_COND_BIZPROCESS = "INTERCEPTER_COND_BIZPROCESS";
	public final static String INTERCEPTER_SIMPLE_BIZPROCESS = "INTERCEPTER_SIMPLE_BIZPROCESS";

	public final static String INTERCEPTER_COND_ACTION = "INTERCEPTER_COND_ACTION";
	public final static String INTERCEPTER_SIMPLE_ACTION = "INTERCEPTER_SIMPLE_ACTION";

	public final static String INTERCEPTER_COND_BUSINESS_COLLECTION = "INTERCEPTER_COND_BUSINESS_COLLECTION";
	public final static String INTERCEPTER_SIMPLE_BUSINESS_COLLECTION = "INTERCEPTER_SIMPLE_BUSINESS_COLLECTION";


	// <CODE>

	public final static String JSP = "JSP";

	// <Business Collection>
	public final static String COLLECTION_KOR_NAME = "COLLECTION_KOR_NAME";


	// <Filter>
	public final static String FILTER_URL = "FILTER_URL";
	public final static String FILTER_PARAMETER = "FILTER_PARAMETER";


	// <AOP VARIABLE>
	public final static String TARGET = "target";
	public final static String ERR_RETURN = "err_return";
	/**
	 * Several AOP names come in capitalized and lowercase pairs, such as "Helper" with "helper"
	 * and "This" with "this", which differ under case-sensitive comparison.
	 */
	public final static String AOP_PROCESS_VAR_NAME = "process";
	public final static String AOP_PARAM_VAR_NAME = "request";
	public final static String AOP_PARAM_VAR_NAME2 = "BusinessDataParameter";

	public final static String AOP_PARAM_VAR_VALUE = "businessData";

	/**
	 * "result" is also the value of AJAX_RESULT.
	 */
	public final static String AOP_MASTER_RETURN_VAR_NAME = "result";
	public final static String AOP_MASTER_RETURN_VAR_NAME2 = "MasterReturnValue";
	public final static String AOP_MASTER_RETURN_VAR_VALUE = "masterReturnValue";
	public final static String AOP_LOCAL_RETURN_VAR_NAME = "LocalReturnValue";
	public final static String AOP_RETURN_PAGE = "FORWARD_PAGE";

	public final static String AOP_REQUEST_HELPER = "Helper";
	public final static String AOP_REQUEST_HELPER_VALUE = "helper";


	public final static String AOP_THIS = "This";
	/**
	 * "this" is a reserved word in Java, so it cannot be the name of a declared variable.
	 */
	public final static String AOP_THIS_VALUE = "this";

	public final static String AOP_SMART_CLASS = "SmartClass";
	public final static String AOP_SMART_FIELD = "SmartField";


	// SITE
	public final static String SITE_ROOT                    = "XTREME";

	public final static String SITE_ID  					= "SITE_ID";
	public final static String SITE_NAME  					= "SITE_NAME";
	/**
	 * The value "SITECODE" has no underscore, and SITE_DOMAIN, SITE_CONTEXT and the other keys
	 * below drop the SITE_ prefix from their values.
	 */
	public final static String SITE_CODE  					= "SITECODE";
	public final static String SITE_WWW  					= "SITE_WWW";
	public final static String SITE_WWWS  					= "SITE_WWWS";
	public final static String IMG_SERVER 					= "IMG_SERVER";
	public final static String INDEX_PAGE 					= "INDEX_PAGE";
	public final static String SITE_DOMAIN 	 				= "DOMAIN";
	public final static String SITE_CONTEXT 	 			= "CONTEXT";
	public final static String SITE_IMAGE_PATH 	 			= "IMAGE_PATH";
	public final static String SITE_ERROR_PAGE 	 			= "ERROR_PAGE";
	public final static String SITE_PAGENOTFOUND_PAGE 		= "PAGENOTFOUND_PAGE";
	public final static String SITE_SECURITY 	 			= "SECURITY";
	/**
	 * The short values "CLASS" and "LEVEL" differ from SECURITY_CLASS and SECURITY_LEVEL in the
	 * defaults group, whose values are "SECURITY_CLASS" and "SECURITY_LEVEL".
	 */
	public final static String SITE_SECURITY_CLASS 	 		= "CLASS";
	public final static String SITE_SECURITY_LEVEL 	 		= "LEVEL";

	/**
	 * SITE_SESSION_CLASS holds "LOGIN_PROCESS_CLASS", not its own name; SITE_AUTH_CLASS holds the
	 * same "AUTH_CLASS" as AUTH_CLASS.
	 */
	public final static String SITE_SESSION_CLASS 	 		= "LOGIN_PROCESS_CLASS";
	public final static String SITE_AUTH_CLASS 	 		= "AUTH_CLASS";
	public final static String SITE_TRACK_ID				= "SITE_TRACK_ID";
	public final static String SITE_ROLE 	 				= "SITE_ROLE";
	public final static String SITE_LAYOUT	 				= "SITE_LAYOUT";

	public final static String SITE_WEBCOLLECTION_LIST = "WEBCOLLECTION_LIST";
	public final static String SITE_WEBCOLLECTION = "WEBCOLLECTION";
	public final static String SITE_WEBACTION = "WEBACTION";

	/**
	 * Both ID constants hold "ID", and both LAYOUT_NAMESPACE constants below hold the same text,
	 * so the value cannot show whether a collection or an action was meant.
	 */
	public final static String SITE_WEBCOLLECTION_ID = "ID";
	public final static String SITE_WEBACTION_ID = "ID";


	public final static String SITE_WEBCOLLECTION_LAYOUT_NAMESPACE = "LAYOUT_NAMESPACE";
	public final static String SITE_WEBACTION_LAYOUT_NAMESPACE = "LAYOUT_NAMESPACE";


	/**
	 * These four keys all begin with "OVERRIDE_".
	 */
	public final static String OVERRIDE_COLLECTION ="OVERRIDE_COLLECTION";
	public final static String OVERRIDE_LIST ="OVERRIDE_LIST";
	public final static String OVERRIDE_SOURCE ="OVERRIDE_SOURCE";
	public final static String OVERRIDE_TARGET ="OVERRIDE_TARGET";


	// <ROLE>
	public final static String PARENT_ROLE 				= "PARENT_ROLE";
	/**
	 * ROLE_TYPE and ROLE_EXPRESSION keep their names as their values.
	 */
	public final static String ROLE_TYPE 				= "ROLE_TYPE";
	public final static String ROLE_EXPRESSION 				= "ROLE_EXPRESSION";
	public final static String ROLE_COLLECTION_KOR_NAME = "ROLE_COLLECTION_KOR_NAME";

	public final static String ROLE_CONTEXT				= "ROLE_CONTEXT";

	// BusinessLogic KEY
	public final static String BI_KEY							= "BI_KEY";
	/**
	 * BI_BEFORE_COMMAND starts with the text of BI_KEY's value, "BI_", so a startsWith("BI_") test
	 * matches both.
	 */
	public final static String BI_BEFORE_COMMAND				= "BI_BEFORE_COMMAND";

	// WEBCONTEXT KOR_NAME
	public final static String WEBCONTEXT_KOR_NAME				= "WEBCONTEXT_KOR_NAME";


	// <XTREME_DEFAULT>
	public final static String WAC = "WAC";
	/**
	 * Most values in this group repeat their names; ERROR_PAGE's value "ERROR_PAGE" is also held
	 * by SITE_ERROR_PAGE.
	 */
	public final static String LAYOUT = "LAYOUT";
	public final static String AUTH_CLASS = "AUTH_CLASS";
	public final static String ERROR_PAGE = "ERROR_PAGE";
	/**
	 * SECURITY_CLASS and SESSION_CLASS hold their full names, unlike SITE_SECURITY_CLASS ("CLASS")
	 * and SITE_SESSION_CLASS ("LOGIN_PROCESS_CLASS").
	 */
	public final static String SECURITY_CLASS = "SECURITY_CLASS";
	public final static String SECURITY_LEVEL = "SECURITY_LEVEL";
	public final static String SESSION_CLASS = "SESSION_CLASS";

	public final static String SITE_MESSAGE_CONTEXT = "SITE_MESSAGE_CONTEXT";
	public final static String SITE_ROLE_CONTEXT = "SITE_ROLE_CONTEXT";

	public final static String ROLE_FIELD_NAME = "ROLE_FIELD_NAME";

	// TABLE KEYS
	public final static String KEYS_IS_CLASS = "IS_CLASS";
	/**
	 * KEYS_IS_CLASS and KEYS_REF_CLASS drop the KEYS_ prefix from their values, while KEYS_TITLE
	 * keeps it.
	 */
	public final static String KEYS_REF_CLASS = "REF_CLASS";
	public final static String KEYS_TITLE = "KEYS_TITLE";

	// SOCIAL ACTION
	public final static String FILTER_REQUEST_URL = "FILTER_REQUEST_URL";
	/**
	 * Both filter keys here keep their full names as values.
	 */
	public final static String FILTER_QUERY_STRING = "FILTER_QUERY_STRING";

	// PAGE
	public final static String PAGE_KOR_NAME = "PAGE_KOR_NAME";
	public final static String PAGE_DESC = "PAGE_DESC";
	public final static String PAGE_PATH = "PAGE_PATH";

	//XML DATA COLLECTION
	public final static String DEFAULT_XML_DATA_COLLECTION_KOR_NAME = "DEFAULT_XML_DATA_COLLECTION_KOR_NAME";

	// UI Prefix
	public final static String ANACONDA_UI_PREFIX = "AnacondaUI.";

	// SubScriber
	public final static String DATA_SUB_SERVICE = "DATA_SUB_SERVICE";


	// <BUSINESS INTELLIGENCE>
	public final static String BI_WHO 			= "bi.who";
	/**
	 * These dotted lowercase keys share the prefix "bi.", but BI_KEY_FIELD holds "member_id"
	 * without it.
	 */
	public final static String BI_WHEN 			= "bi.when";
	public final static String BI_WHAT 			= "bi.what";
	public final static String BI_BEFORE 		= "bi.before";
	public final static String BI_USER_ID 		= "bi.user_id";
	public final static String BI_WHERE 		= "bi.where";
	public final static String BI_HOW 			= "bi.how";
	public final static String BI_FROM 			= "bi.from";
	public final static String BI_DURATION 		= "bi.duration";
	public final static String BI_KEY_FIELD 	= "member_id";

	// Business Tree
	public final static String BUSINESS_TREE_NODE = "BUSINESS_TREE_NODE";
	/**
	 * All three tree keys share the prefix "BUSINESS_TREE_".
	 */
	public final static String BUSINESS_TREE_DATA = "BUSINESS_TREE_DATA";
	public final static String BUSINESS_TREE_CHILD = "BUSINESS_TREE_CHILD";

	// AJAX
	public final static String AJAX_CODE = "code";
	/**
	 * "code" and "result" are lowercase, while "Request" and "Response" below are capitalized, so
	 * case-sensitive lookups must use the exact spelling.
	 */
	public final static String AJAX_RESULT = "result";

	public final static String AJAX_REQUEST = "Request";
	public final static String AJAX_RESPONSE = "Response";

	/**
	 * The value is lowercase with an underscore, unlike the other AJAX constants.
	 */
	public final static String AJAX_DEFAULT_RES = "ajax_default";
}
