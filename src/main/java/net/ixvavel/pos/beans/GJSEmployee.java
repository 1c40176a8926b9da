/*
 * Mirrors an Employee entity in a Serializable bean: the three identifying numbers plus birthday,
 * address, contact, name, nickname, pincode and the unselectable flag. toJsEmployee and
 * setEmployeeValues copy all fifteen fields from an entity into a new or an existing bean, and
 * toEmployee copies the same fifteen into a new entity. When a field is added, all three methods
 * must be updated together. getKey uses only tenant, company and employee number, so two beans for
 * the same employee share a key even when their other data differ.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.Employee;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import net.ixvavel.tools.DoubleUtils;

public class GJSEmployee implements Serializable {
	/**
	 * Fixed at 1, so Java serialization still reads older streams of this class after fields
	 * change; fields missing from such a stream come back as null.
	 */
	private static final long serialVersionUID = 1L;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer employeeNo;
	private Date birthday;
	private String city;
	private String countryCd;
	private String email;
	private String employeeNickNm;
	private String employeeNm;
	private String mobile;
	private String phone;
	private String pincode;
	private String postalCd;
	private String street;
	/**
	 * A Boolean object, so besides true and false it can be null when the entity supplies none;
	 * callers must handle null before unboxing it.
	 */
	private Boolean unselectable;

	public Integer getTenantNo() {
		return this.tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public Integer getEmployeeNo() {
		return this.employeeNo;
	}

	public void setEmployeeNo(Integer employeeNo) {
		this.employeeNo = employeeNo;
	}

	public Date getBirthday() {
		return this.birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getCity() {
		return this.city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountryCd() {
		return this.countryCd;
	}

	public void setCountryCd(String countryCd) {
		this.countryCd = countryCd;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmployeeNickNm() {
		return this.employeeNickNm;
	}

	public void setEmployeeNickNm(String employeeNickNm) {
		this.employeeNickNm = employeeNickNm;
	}

	public String getEmployeeNm() {
		return this.employeeNm;
	}

	public void setEmployeeNm(String employeeNm) {
		this.employeeNm = employeeNm;
	}

	public String getMobile() {
		return this.mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPincode() {
		return this.pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public String getPostalCd() {
		return this.postalCd;
	}

	public void setPostalCd(String postalCd) {
		this.postalCd = postalCd;
	}

	public String getStreet() {
		return this.street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public Boolean getUnselectable() {
		return this.unselectable;
	}

	public void setUnselectable(Boolean unselectable) {
		this.unselectable = unselectable;
	}

	/**
	 * Tenant 1, company 2 and employee 15 give "1;2;15"; any null number appears as the text null.
	 */
	public String getKey() {
		String jsKey = "";
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(getTenantNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getCompanyNo()).toString();
		jsKey = new StringBuilder(String.valueOf(jsKey)).append(";").append(getEmployeeNo()).toString();

		return jsKey;
	}

	/**
	 * Throws NullPointerException for a null employee; otherwise each field is taken as the
	 * entity's getter returns it.
	 */
	public static GJSEmployee toJsEmployee(Employee employee) {
		GJSEmployee jsEmployee = new GJSEmployee();
		jsEmployee.setTenantNo(employee.getTenantNo());
		jsEmployee.setCompanyNo(employee.getCompanyNo());
		jsEmployee.setEmployeeNo(employee.getEmployeeNo());
		jsEmployee.setBirthday(employee.getBirthday());
		jsEmployee.setCity(employee.getCity());
		jsEmployee.setCountryCd(employee.getCountryCd());
		jsEmployee.setEmail(employee.getEmail());
		jsEmployee.setEmployeeNickNm(employee.getEmployeeNickNm());
		jsEmployee.setEmployeeNm(employee.getEmployeeNm());
		jsEmployee.setMobile(employee.getMobile());
		jsEmployee.setPhone(employee.getPhone());
		jsEmployee.setPincode(employee.getPincode());
		jsEmployee.setPostalCd(employee.getPostalCd());
		jsEmployee.setStreet(employee.getStreet());
		jsEmployee.setUnselectable(employee.getUnselectable());
		return jsEmployee;
	}

	/**
	 * Overwrites all fifteen fields, so a field the entity leaves null also clears the bean's
	 * value.
	 */
	public void setEmployeeValues(Employee employee) {
		setTenantNo(employee.getTenantNo());
		setCompanyNo(employee.getCompanyNo());
		setEmployeeNo(employee.getEmployeeNo());
		setBirthday(employee.getBirthday());
		setCity(employee.getCity());
		setCountryCd(employee.getCountryCd());
		setEmail(employee.getEmail());
		setEmployeeNickNm(employee.getEmployeeNickNm());
		setEmployeeNm(employee.getEmployeeNm());
		setMobile(employee.getMobile());
		setPhone(employee.getPhone());
		setPincode(employee.getPincode());
		setPostalCd(employee.getPostalCd());
		setStreet(employee.getStreet());
		setUnselectable(employee.getUnselectable());
	}

	/**
	 * Creates a new entity on every call and fills all fifteen fields from this bean.
	 */
	public Employee toEmployee() {
		Employee employee = new Employee();
		employee.setTenantNo(getTenantNo());
		employee.setCompanyNo(getCompanyNo());
		employee.setEmployeeNo(getEmployeeNo());
		employee.setBirthday(getBirthday());
		employee.setCity(getCity());
		employee.setCountryCd(getCountryCd());
		employee.setEmail(getEmail());
		employee.setEmployeeNickNm(getEmployeeNickNm());
		employee.setEmployeeNm(getEmployeeNm());
		employee.setMobile(getMobile());
		employee.setPhone(getPhone());
		employee.setPincode(getPincode());
		employee.setPostalCd(getPostalCd());
		employee.setStreet(getStreet());
		employee.setUnselectable(getUnselectable());
		return employee;
	}

	/**
	 * Birthday is a Date and the other fields are Integer, String or Boolean, so there is no
	 * Double to turn into text and both conversion methods are empty.
	 */
	public void doubleToString() {
	}

	public void stringToDouble() throws ParseException {
	}
}
