/*
 * A BusinessData with KIND "PROCESS". Its toXString wraps the XML of each contained
 * BusinessCollection in an element named after the process, for example <P1
 * KIND='PROCESS'>...</P1>.
 */
package com.talreza.anaconda.business;

public class BusinessProcess extends BusinessData {
	public BusinessProcess() {
		KIND = "PROCESS";
	}
	public String getBusinessName() {
		return this.NAME;
	}
	public void setBusinessName(String strName) {
		this.NAME = strName;
	}
	public String toXString() {
		StringBuffer sBuf = new StringBuffer();
		java.util.Iterator oIter = iterator();
		BusinessCollection objTmp = null;
		while(oIter.hasNext()) {
			objTmp = (BusinessCollection)oIter.next() ;
			sBuf.append(objTmp.toXString());
		}

		return "<" + this.getBusinessName()+" "+ "KIND" + "='" + this.KIND + "'>" + sBuf.toString() + "</" + this.getBusinessName() + ">";
	}
}
