/*
 * Serializable request bean carrying a report's name, renderer type, free-form parameters, typed
 * report parameters and nested filter parameters. Getters hand out the stored tables themselves,
 * so changes made through them alter this request.
 */
package net.ixvavel.common.beans;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class JSReportRequest implements Serializable {

  private static final long serialVersionUID = 1L;

  private String name;
  /**
   * Hashtable rejects null keys and null values, so a parameter cannot be stored with a null value
   * here.
   */
  private Hashtable<String, Object> parameters;
  private Hashtable<String, JSReportParameter> reportParameters;
  private String rendererType;

  /**
   * Each key maps to a list of groups, each group itself a list of parameters; the outer table
   * allows no null keys or values.
   */
  private Hashtable<String, Vector<Vector<JSReportParameter>>> reportFilterParameters;
  
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Hashtable<String, Object> getParameters() {
    return parameters;
  }

  public void setParameters(Hashtable<String, Object> parameters) {
    this.parameters = parameters;
  }

  public Hashtable<String, JSReportParameter> getReportParameters() {
    return reportParameters;
  }

  public void setReportParameters(Hashtable<String, JSReportParameter> reportParameters) {
    this.reportParameters = reportParameters;
  }

  public Hashtable<String, Vector<Vector<JSReportParameter>>> getReportFilterParameters() {
    return reportFilterParameters;
  }

  public void setReportFilterParameters(Hashtable<String, Vector<Vector<JSReportParameter>>> reportFilterParameters) {
    this.reportFilterParameters = reportFilterParameters;
  }

  public String getRendererType() {
    return rendererType;
  }

  public void setRendererType(String rendererType) {
    this.rendererType = rendererType;
  }

}
