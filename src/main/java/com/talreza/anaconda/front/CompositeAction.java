/*
 * Lets one action hold a list of child actions and run them in insertion order. act delegates to
 * multiAct, which calls execute on each child with the same helper. The children's results are
 * gathered into a new list returned in Rtn, with Count set to how many ran. getAction separately
 * resolves a servlet path and command through WebActionMapper to a configured class name, then
 * fetches that instance from SingleClassInstance.
 */
package com.talreza.anaconda.front;

import com.talreza.anaconda.action.WebAction;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.ReturnValue;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <pre>
 * Action that runs its added Actions one after another
 * </pre>
 */
public abstract class CompositeAction extends Action {
    /**
     * Children in run order; addAction appends to the end, and nothing removes entries.
     */
    public ArrayList arrAction = new ArrayList();

    /**
     * Results of the most recent multiAct call that completed.
     */
    public ArrayList arrReturn = new ArrayList();


    /**
     * <pre>
     * 연관된 Action class를 추가
     * </pre>
     * 
     * @param l_oAction
     *            연관된 Action
     */
    public void addAction(Action l_oAction) {

        arrAction.add(l_oAction);
    }

    public Action getAction(String strServletPath, String strCmd)
            throws Exception {
        WebActionMapper webActionMapper = WebActionMapper.getInstance();
        InitClass.getInstance();

        String strAct = "";
        com.talreza.anaconda.front.Action actCls = null;
        Class cls = null;

        try {
            WebAction webAction = webActionMapper.getCache(strServletPath,
                    strCmd);
            strAct = webAction.getACTION_CLASS();

            SingleClassInstance singleInstance = SingleClassInstance
                    .getInstance();
            // The instance comes from SingleClassInstance, keyed by the class name configured for
            // this path and command, not from a constructor call here.
            actCls = (com.talreza.anaconda.front.Action) singleInstance
                    .getClassObject(strAct);

            return actCls;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    protected ReturnValue act(Object helper) throws Exception {
        ReturnValue returnValue = new ReturnValue();
        returnValue = multiAct(helper);
        return returnValue;
    }

    public ReturnValue multiAct(Object helper) {

        // The first exception stops the loop and Code becomes -1.
        ReturnValue result = new ReturnValue();
        ArrayList results = new ArrayList();
        try {
            Iterator oIterator = arrAction.iterator();
            Action oAction;
            int iCnt = 0;
            while (oIterator.hasNext()) {
                oAction = (Action) oIterator.next();

                // Example: with three children where the second throws, the first result is
                // discarded, Rtn and Count are not set, Code becomes -1, and arrReturn keeps its
                // earlier list.
                ReturnValue returnValue = oAction.execute(helper);
                results.add(returnValue);
                iCnt++;

            }

            arrReturn = results;
            result.Rtn = results;
            result.Count = iCnt;
            result.Code = 0;

        } catch (Exception _e) {

            result.Code = -1;
            result.setEx(_e);
        }

        // Each call returns its own ReturnValue object.
        return result;
    }

}
