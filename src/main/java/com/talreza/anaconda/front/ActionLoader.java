package com.talreza.anaconda.front;

import com.talreza.anaconda.action.WebAction;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The <b>ActionLoader</b> class is responsible for creating and returning a new
 * instance of command class.
 */

public class ActionLoader{
	
    static Logger logger = LoggerFactory.getLogger(ActionLoader.class);
	
	public ActionLoader() {
	}
		/**
	 * <pre>
	 * 	- 매개변수로 넘어온 클래스명으로 Action클래스를 load하는 메소드
	 *  - 하나씩 필요할때 Loading한다.
	 * </pre>
	 * 
	 * @param strClsName
	 *            Class Name of Action class
	 * @return Action Class
	 * @throws Exception
	 */
	public Action load(String strClsName) throws Exception {
		// The class needs a public no-argument constructor, or getConstructor throws
		// NoSuchMethodException. Every call creates a new instance.
		Class objClass = Class.forName(strClsName);
		
		java.lang.reflect.Constructor cons = objClass
		.getConstructor();
		
		return (Action) cons.newInstance();
	}
	
	public ReturnValue execute(WebAction webAction,BusinessData businessData) throws Exception {
		ReturnValue returnValue = null;

		// Chaining happens only when ACTION_CLASS is set and is not the same name as NEXT_ACTION.
		// Otherwise nothing runs, and the result is mBRtn true with Code 200.
		if (BusinessHelper.checkBusinessNull(webAction.getACTION_CLASS()) && !webAction.getACTION_CLASS().equals(webAction.getNEXT_ACTION())) {
			
			Class objClass = Class.forName(webAction.getACTION_CLASS());
			
			// The named class must extend ChainAction, or the cast throws ClassCastException.
			ChainAction action2 = (ChainAction)objClass.getConstructor()
			.newInstance();

			if (BusinessHelper.checkBusinessNull(webAction.getNEXT_ACTION())) {
				action2.chain(Class.forName(webAction.getNEXT_ACTION())
						.getConstructor().newInstance());
			}
			returnValue = action2.execute(webAction,businessData);
			return returnValue;
		}
		
		returnValue = new ReturnValue();
		returnValue.mBRtn = true;
		returnValue.Code = 200;
		return returnValue;

	}
	
	public static ReturnValue execute(String strClsName,RequestHelper req) throws Exception {
		CommandMapper cmdMapper = CommandMapper.getInstance();
		String nextAction = "";
		// The mapper is shared, so its fields are read under its lock, and only when this command
		// key exists; otherwise they still hold another command's values.
		synchronized(cmdMapper) {
			if(cmdMapper.getCache(InitClass.getInstance().getPath(InitClass.CMD),req.getValue(InitClass.REQUEST_COMMAND_PARAMETER)))
				nextAction = cmdMapper.getNextAction();
		}

		if(BusinessHelper.checkBusinessNull(nextAction)){
			Class objClass = Class.forName(strClsName);
			
			ChainAction action2 = (ChainAction) objClass
					.getConstructor().newInstance();
			action2.chain(Class.forName(nextAction)
					.getConstructor().newInstance());
			// This resolves to execute(Object) inherited from Action, which runs the action's
			// act(Object), not pre_execute.
			return action2.execute(req);
		} else {
			// Code 300 means no NEXT_ACTION was configured, so strClsName is never loaded.
			ReturnValue returnValue = new ReturnValue();
			returnValue.mBRtn = true;
			returnValue.Code = 300;
			return returnValue;
		}

	}

}
