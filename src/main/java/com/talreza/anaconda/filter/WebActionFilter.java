/*
 * Holds one filter definition: a name, a second display name, a from/to pair of longs, a URL
 * pattern, a forward target, a type and an owner. setFilter fills every field but the owner in one
 * call and parses the two bounds from text. toString renders all fields as one self-closing
 * XML-style element.
 */
package com.talreza.anaconda.filter;

import com.talreza.anaconda.business.BusinessHelper;

public class WebActionFilter {
  /**
   * Range bounds kept exactly as set; both stay 0 until a setter or setFilter assigns them.
   */
  long from_yyyymmddhhmmssSSS = 0;
  long to_yyyymmddhhmmssSSS = 0;
  String urlpattern = null;
  String filter_name = null;  
  String fileter_kor_name = null;
  String filter_forward = null;
  String filter_type = null;
  /**
   * Not filled by setFilter; callers set it separately with setOWNER.
   */
  String OWNER = null;

  public String getOWNER() {
    return OWNER;
  }


  public void setOWNER(String owner) {
    OWNER = owner;
  }


  public String getFilter_type() {
    return filter_type;
  }


  public void setFilter_type(String filter_type) {
    this.filter_type = filter_type;
  }


  public String getFilter_forward() {
    return filter_forward;
  }


  public void setFilter_forward(String filter_forward) {
    this.filter_forward = filter_forward;
  }

    /**
     * Fields are assigned in order, and Long.parseLong throws NumberFormatException on empty or
     * non-numeric text. If strFrom is "" the two names are already changed and the rest keep their
     * old values; if only strTo is bad, the from bound is changed as well.
     */
    public void setFilter(String strName, String strKorName, String strFrom, String strTo, String strPattern, String forward, String type){
    setFileter_kor_name(strKorName);
    setFilter_name(strName);
    setFrom_yyyymmddhhmmssSSS(Long.parseLong(strFrom));
    setTo_yyyymmddhhmmssSSS(Long.parseLong(strTo));
    setUrlpattern(strPattern);
    setFilter_forward(forward);
    setFilter_type(type);
  }
  /**
   * Every string field starts null, so toString relies on attr to write empty values for the
   * optional ones.
   */
  public WebActionFilter() {
  }

  public String getFileter_kor_name() {
    return fileter_kor_name;
  }

  public void setFileter_kor_name(String fileter_kor_name) {
    this.fileter_kor_name = fileter_kor_name;
  }


  public String getFilter_name() {
    return filter_name;
  }

  public void setFilter_name(String filter_name) {
    this.filter_name = filter_name;
  }

  public long getFrom_yyyymmddhhmmssSSS() {
    return from_yyyymmddhhmmssSSS;
  }

  public void setFrom_yyyymmddhhmmssSSS(long from_yyyymmddhhmmssSSS) {
    this.from_yyyymmddhhmmssSSS = from_yyyymmddhhmmssSSS;
  }


  public long getTo_yyyymmddhhmmssSSS() {
    return to_yyyymmddhhmmssSSS;
  }

  public void setTo_yyyymmddhhmmssSSS(long to_yyyymmddhhmmssSSS) {
    this.to_yyyymmddhhmmssSSS = to_yyyymmddhhmmssSSS;
  }


  public String getUrlpattern() {
    return urlpattern;
  }

  public void setUrlpattern(String urlpattern) {
    this.urlpattern = urlpattern;
  }

  /**
   * Writes one self-closing element whose tag is the filter name. The pattern and forward values
   * pass through BusinessHelper.convert; the Korean name, type and owner also do, and are written
   * empty when null; the filter name is appended as it is.
   */
  public String toString() {

    StringBuilder sBuf = new StringBuilder();
    // The name is appended unconverted; StringBuilder writes a null name as the text "null".
    sBuf.append("<").append(getFilter_name()).append(" ");
    sBuf.append("FILTER_KOR_NAME").append("=\"").append(attr(getFileter_kor_name())).append("\" ");
    // Both bounds are written as plain decimal digits, which need no conversion.
    sBuf.append("FILTER_FROM").append("=\"").append(getFrom_yyyymmddhhmmssSSS()).append("\" ");
    sBuf.append("FILTER_TO").append("=\"").append(getTo_yyyymmddhhmmssSSS()).append("\" ");
    sBuf.append("FILTER_PATTERN").append("=\"").append(BusinessHelper.convert(getUrlpattern())).append("\" ");

    sBuf.append("FILTER_FORWARD").append("=\"").append(BusinessHelper.convert(getFilter_forward())).append("\" ");
    sBuf.append("FILTER_TYPE").append("=\"").append(attr(getFilter_type())).append("\" ");
    sBuf.append("OWNER").append("=\"").append(attr(getOWNER())).append("\" ");

    sBuf.append("/>");
    return sBuf.toString();
  }

  /**
   * Turns null into "" before conversion, so BusinessHelper.convert never receives null from the
   * fields passed through here.
   */
  private static String attr(String value) {
    return value == null ? "" : BusinessHelper.convert(value);
  }
}
