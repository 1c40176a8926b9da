/*
 * Gathers the data shown in one employee table row as a plain mutable holder. Unlike the beans in
 * the other package, it does not extend TRow and has no key, comparison or copy helpers. It keeps
 * a reference to a Profession and a list of EmployeeGroup objects. It exposes the profession's
 * name through getProfessionNm, which guards against a missing profession. Fields start at their
 * defaults, except groups, which starts as an empty list.
 */
package de.mibetix.pos.creator.beans;

import de.mibetix.pos.beans.EmployeeGroup;
import de.mibetix.pos.beans.Profession;

import java.util.ArrayList;
import java.util.Date;

/**
 * Row of the employee table: the employee with his contract (profession, from, to) and his groups.
 */
public class TableEmployee {

    /**
     * Primitive int, so an unset employee number reads as 0 rather than null, unlike the Integer
     * fields of the beans.
     */
    private int employeeNo;
    private String employeeNm;
    private String employeeNickNm;
    private String street;
    private String countryCd;
    private String postalCd;
    private String city;
    private String email;
    private String phone;
    private String mobile;
    private String pincode;
    private Date birthday;
    private Date from;
    private Date to;
    private Profession profession;
    /**
     * Starts as an empty list so getGroups returns a usable list even before setGroups is called.
     * The list is handed out and replaced by reference, so changes a caller makes to it show up in
     * this row.
     */
    private ArrayList<EmployeeGroup> groups = new ArrayList<EmployeeGroup>();
    /**
     * sollProdukt and sollService start as null and are stored as given, with no range check.
     */
    private Integer sollProdukt;
    private Integer sollService;

    public int getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(int employeeNo) {
        this.employeeNo = employeeNo;
    }

    public String getEmployeeNm() {
        return employeeNm;
    }

    public void setEmployeeNm(String employeeNm) {
        this.employeeNm = employeeNm;
    }

    public String getEmployeeNickNm() {
        return employeeNickNm;
    }

    public void setEmployeeNickNm(String employeeNickNm) {
        this.employeeNickNm = employeeNickNm;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCountryCd() {
        return countryCd;
    }

    public void setCountryCd(String countryCd) {
        this.countryCd = countryCd;
    }

    public String getPostalCd() {
        return postalCd;
    }

    public void setPostalCd(String postalCd) {
        this.postalCd = postalCd;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public Date getFrom() {
        return from;
    }

    public void setFrom(Date from) {
        this.from = from;
    }

    public Date getTo() {
        return to;
    }

    public void setTo(Date to) {
        this.to = to;
    }

    public Profession getProfession() {
        return profession;
    }

    public void setProfession(Profession profession) {
        this.profession = profession;
    }

    /**
     * name of the profession, for the table column "professionNm"
     */
    public String getProfessionNm() {
        // A row without a profession yields null here instead of a NullPointerException.
        if (profession == null) {
            return null;
        }
        return profession.getProfessionNm();
    }

    public ArrayList<EmployeeGroup> getGroups() {
        return groups;
    }

    /**
     * Stores the given list itself; passing null makes later getGroups calls return null.
     */
    public void setGroups(ArrayList<EmployeeGroup> groups) {
        this.groups = groups;
    }

    public Integer getSollProdukt() {
        return sollProdukt;
    }

    public void setSollProdukt(Integer sollProdukt) {
        this.sollProdukt = sollProdukt;
    }

    public Integer getSollService() {
        return sollService;
    }

    public void setSollService(Integer sollService) {
        this.sollService = sollService;
    }
}
