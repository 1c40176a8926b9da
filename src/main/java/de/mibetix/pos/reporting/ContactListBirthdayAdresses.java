/*
 * Builds a birthday address list as XML, with contacts grouped into rows of four cells. printXml
 * reads the optional month and customer-group parameters, opens a connection and wraps the output
 * of getAdressData in a data element. getAdressData picks one of two queries from the "is-planet"
 * property. The satellite query reads the local contact tables for the configured company. The
 * planet query reads the planet_main tables, limited by a business-unit clause that getFilterSql
 * and getFilterValues build from the same parameter. Contacts with an implausible address are
 * dropped, and the rest are emitted in order of birthday day.
 */
package de.mibetix.pos.reporting;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.db.beans.IReportTransaction;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import javax.naming.NamingException;

import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.rl.obj.json.transaction.IResponder;
import net.ixvavel.common.beans.JSReportParameter;

/**
 * Contactliste mit Geburtstagen
 * 
 */

public class ContactListBirthdayAdresses implements IReportTransaction {

    Boolean isOnline;

    public String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException
    {
        return null;
    }

    /**
     * Both parameters are optional, but a present value that is not an Integer raises
     * TransactException code 14 before any connection is opened.
     */
    public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> parameters) throws TransactException, IOException
    {

        Integer month = null;

        Integer customerGroupNo = null;

        //fetching parameters from request
        if (parameters.get("@MONTH") != null)
        {
            if (parameters.get("@MONTH") instanceof Integer)
            {
                month = (Integer) parameters.get("@MONTH");

            }
            else
            {
                throw new TransactException(14, "MONTH not of Type Integer");
            }
        }

        if (parameters.get("@CUSTOMER_GROUP_NO") != null)
        {

            if (parameters.get("@CUSTOMER_GROUP_NO") instanceof Integer)
            {
                customerGroupNo = (Integer) parameters.get("@CUSTOMER_GROUP_NO");

            }
            else
            {
                throw new TransactException(14, "CUSTOMER_GROUP_NO not of Type Integer");
            }
        }

        Connection c = null;

        // Driver, SQL and naming failures are rethrown as IOException. The connection is closed in
        // finally either way, and a close failure is only printed, so it never replaces the
        // exception already in flight.
        try
        {
            c = response.openConnection();
            xmlPrintWriter.print("<data>\r\n");
            xmlPrintWriter.print(getAdressData(response, c, month, parameters, customerGroupNo));
            xmlPrintWriter.print("</data>\r\n");

        }
        catch (ClassNotFoundException e)
        {

            throw new IOException(e);
        }
        catch (SQLException e)
        {

            throw new IOException(e);
        }
        catch (NamingException e)
        {

            throw new IOException(e);
        }
        finally
        {
            if (c != null)
            {
                try
                {
                    c.close();
                }
                catch (SQLException e)
                {

                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Accepts a contact only if the postal code is exactly 4 or 5 digits, the city is longer than
     * 3 characters, and the street ends in a digit optionally followed by one letter A to H. For
     * example, "Hauptstr. 12a" passes, while "Hauptstr." and "Weg 5k" fail.
     */
    private boolean isContactValid(Contact c)
    {

        if (c.getPostalCd() != null && c.getPostalCd().matches("^[\\d]{4,5}") && c.getCity() != null && c.getCity().length() > 3 && c.getStreet() != null && c.getStreet().matches("[\\s\\S]+([0-9][A-Ha-h]?)$"))
        {

            return true;
        }

        return false;
    }

    /**
     * Queries the list of contacts and groups them into rows of four
     * 
     * @param c
     * @param month,
     *            by which the Birthdays are filtered
     * @return
     * @throws SQLException
     */
    private String getAdressData(IResponder response, Connection c, Integer month, LinkedHashMap<String, Object> parameters, Integer customerGroupNo) throws SQLException
    {

        PreparedStatement ps = null;
        StringBuffer buffer = new StringBuffer();

        // Without the property the satellite query is used; the two statements differ in their
        // tables, their parameter positions and their filtering.
        boolean isPlanet = response.getProperty("is-planet", new Boolean(false));
        if (!isPlanet)
        {
            ps = prepareSatelliteStatement(response, c, month, customerGroupNo);
        }
        else
        {
            ps = preparePlanetStatement(response, c, month, parameters, customerGroupNo);
        }

        ResultSet r = ps.executeQuery();

        ArrayList<ArrayList<Contact>> rows = new ArrayList();
        ArrayList<Contact> contacts = new ArrayList();

        int cnt = 0;
        while (r.next())
        {

            Contact contact = new Contact();

            // These indexes are positions in the select list that both queries share (2
            // salutation, 4 first name, 5 last name, 6 street, 7 postal code, 8 city). Reordering
            // either select list means changing them here.
            contact.setContactNm(r.getString(5));
            contact.setFirstNm(r.getString(4));
            contact.setSalutation(r.getString(2));
            contact.setStreet(r.getString(6));
            contact.setPostalCd(r.getString(7));
            contact.setCity(r.getString(8));

            if (!this.isContactValid(contact))
            {
                continue;
            }

            // cnt counts the contacts in the current row. A fifth valid contact closes the row and
            // starts a new one with cnt 1, so 9 valid contacts give rows of 4, 4 and 1.
            if (cnt <= 3)
            {

                contacts.add(contact);
                cnt++;
            }
            else
            {
                rows.add(contacts);
                contacts = new ArrayList();
                contacts.add(contact);
                cnt = 1;
            }

        }

        // Adds the partly filled last row. With no valid contacts, rows stays empty and only the
        // bare contacts element is written.
        if (contacts.size() > 0)
        {
            rows.add(contacts);
        }

        buffer.append("<contacts>\r\n\r\n");

        for (ArrayList<Contact> listContacts : rows)
        {

            buffer.append("<row>\r\n");

            for (Contact co : listContacts)
            {

                buffer.append("<cell>\r\n");

                buffer.append("<salutation>");
                // A null field is written as a single space, so no element is empty. The setters
                // change the contact object, which is not used after this loop.
                if (co.getSalutation() == null)
                {
                    co.setSalutation(" ");
                }
                buffer.append(co.getSalutation());
                buffer.append("</salutation>\r\n");

                buffer.append("<firstName>");
                if (co.getFirstNm() == null)
                {
                    co.setFirstNm(" ");
                }
                buffer.append(co.getFirstNm());
                buffer.append("</firstName>\r\n");

                buffer.append("<lastName>");
                if (co.getContactNm() == null)
                {
                    co.setContactNm(" ");
                }
                buffer.append(co.getContactNm());
                buffer.append("</lastName>\r\n");

                buffer.append("<street>");
                if (co.getStreet() == null)
                {
                    co.setStreet(" ");
                }
                buffer.append(co.getStreet());
                buffer.append("</street>\r\n");

                buffer.append("<postalCd>");
                if (co.getPostalCd() == null)
                {
                    co.setPostalCd(" ");
                }
                buffer.append(co.getPostalCd());
                buffer.append("</postalCd>\r\n");

                buffer.append("<city>");
                if (co.getCity() == null)
                {
                    co.setCity(" ");
                }
                buffer.append(co.getCity());
                buffer.append("</city>\r\n");

                buffer.append("</cell>\r\n");
            }

            buffer.append("</row>\r\n");

        }

        buffer.append("</contacts>\r\n");

        r.close();
        ps.close();
        // Only ampersands are replaced, across the whole text at once; the literal tags contain
        // none, so only data values are affected.
        return buffer.toString().replace("&", "&amp;");
    }

    private PreparedStatement preparePlanetStatement(IResponder response, Connection c, Integer month, LinkedHashMap<String, Object> parameters, Integer customerGroupNo) throws SQLException
    {

        String filterSql = this.getFilterSql(parameters);
        // Without a business-unit filter the subquery condition becomes 1 = 0, the exists clause
        // is never true and the planet report returns no rows.
        if (filterSql.isEmpty())
        {
            filterSql = " 1 = 0 ";
        }
        List<Object> filterValues = this.getFilterValues(parameters);

        PreparedStatement ps = null;
        // When the month placeholder is bound to NULL, the equality is unknown in SQL and no row
        // matches. A missing birthday is mapped to 14, so such contacts match only a month value
        // of 14. A NULL group falls back to the row's own group and matches every group. Groups 1
        // and 2 get a default salutation when none is stored.
        String salesInvSql = new StringBuilder ("select pcm.contact_no,\r\n")
        		.append("\t\t\tcase when coalesce(c.salutation,'' ) = '' THEN case when coalesce(cr.customer_group_no,-1)= 1 THEN 'Frau' ELSE  case when coalesce(cr.customer_group_no,-1)= 2 THEN 'Herr' ELSE  '' END END ELSE salutation END salutation,\r\n")
        		.append("\t\t\tc.title title,\r\n")
        		.append("\t\t\tc.first_nm first_nm,\r\n")
        		.append("\t\t\tc.contact_nm contact_nm,\r\n")
        		.append("\t\t\tc.street street,\r\n")
        		.append("\t\t\tc.postal_cd postal_cd,\r\n")
        		.append("\t\t\tc.city city,\r\n")
        		.append("\t\t\tc.country_cd country_cd,\r\n")
        		.append("\t\t\tc.phone phone,\r\n")
        		.append("\t\t\tc.mobile mobile,\r\n")
        		.append("\t\t\tc.email email,\r\n")
        		.append("\t\t\tcr.comment comment,\r\n")
        		.append("\t\t\tcr.birthday birthday\r\n")
        		.append("\r\n")
        		.append("\t\t\tfrom planet_main_contacts c \r\n")
        		.append("\t\t\tinner join planet_main_customer_roles cr on c.tenant_no = cr.tenant_no and c.master_cd = cr.master_cd\r\n")
        		.append("\t\t\tleft join planet_contact_master pcm on c.tenant_no = pcm.tenant_no and c.master_cd = pcm.master_cd\r\n")
        		.append("\t\t\twhere c.tenant_no=? and ? = coalesce(month(cr.birthday  ),14) AND coalesce(cr.unselectable,0) =0\r\n")
        		.append("\t\t\tand coalesce(cr.customer_group_no,-1) = coalesce(?,coalesce(cr.customer_group_no,-1))\t")
        		.append("\t\tAND exists (\r\n")
        		.append("\t\t\t\tselect pos_cd_hint from businessunits h\r\n")
        		.append("\t\t\t\twhere ").append(filterSql).append(" and pos_cd_hint = pcm.pos_cd\r\n")
        		.append("\t\t\t)\r\n")
        		.append("\t\t\tORDER BY DAY( cr.birthday) ASC")
        		.toString();

        ps = c.prepareStatement(salesInvSql);

        // Placeholders 1 to 3 are tenant, month and customer group, in the order they appear in
        // the where clause; the filter values follow.
        ps.setInt(1, response.getIntProperty("tenant-no", 0));
        if (month == null)
        {
            ps.setNull(2, Types.INTEGER);
        }
        else
        {
            ps.setInt(2, month);
        }

        if (customerGroupNo == null)
        {
            ps.setNull(3, Types.INTEGER);
        }
        else
        {
            ps.setInt(3, customerGroupNo);
        }

        // Filter values are bound from index 4 onward, in the order getFilterSql wrote their
        // placeholders into the exists subquery.
        int index = 4;
        for (Object value : filterValues)
        {
            ps.setObject(index++, value);
        }

        return ps;
    }

    /**
     * Only names that look like plain identifiers are concatenated into the SQL text; values
     * always go through placeholders.
     */
    private boolean isColumnName(String name)
    {
        return name != null && name.matches("[A-Za-z_][A-Za-z0-9_]*");
    }

    /**
     * Walks the filter exactly as getFilterSql does and skips the same entries, so the number and
     * order of values match its placeholders. For [[a=1, b=2], [c=3]] it returns [1, 2, 3].
     */
    private List<Object> getFilterValues(LinkedHashMap<String, Object> parameters)
    {
        List<Object> values = new ArrayList<Object>();

        if (parameters.containsKey("@BUSINESSUNIT_FILTER"))
        {
            Vector<?> filterList = (Vector<?>) parameters.get("@BUSINESSUNIT_FILTER");
            for (Object filterListEntry : filterList)
            {
                if (filterListEntry instanceof Vector)
                {
                    for (Object entry : (Vector<?>) filterListEntry)
                    {
                        if (entry instanceof JSReportParameter && isColumnName(((JSReportParameter) entry).getName()))
                        {
                            values.add(((JSReportParameter) entry).getConvertedValue());
                        }
                    }
                }
            }
        }

        return values;
    }

    /**
     * Turns the filter into an OR of AND groups over businessunits columns. [[a=1, b=2], [c=3]]
     * becomes " ( ( h.a = ? AND h.b = ? )  OR ( h.c = ? ) ) ". The result is empty only when the
     * parameter is absent.
     */
    private String getFilterSql(LinkedHashMap<String, Object> parameters)
    {
        String sql = "";

        if (parameters.containsKey("@BUSINESSUNIT_FILTER"))
        {
            Vector<?> filterList = (Vector<?>) parameters.get("@BUSINESSUNIT_FILTER");
            
            sql += " ( ";
            String sep1 = " ( ";
            for (Object filterListEntry : filterList)
            {
                // Each inner vector starts its group with the current opener, " ( " for the first
                // group and " OR ( " after that; later conditions in the group are joined with
                // AND.
                String sep2 = sep1;
                
                if (filterListEntry instanceof Vector)
                {
                	for (Object entry : (Vector<?>)filterListEntry)
                	{
                		if (entry instanceof JSReportParameter)
                		{
                			JSReportParameter filterElement = (JSReportParameter) entry;
                			// A rejected name adds no placeholder here, and getFilterValues skips
                			// the same entry, which keeps the binding indexes aligned.
                			if (!isColumnName(filterElement.getName()))
                			{
                				System.err.println("getParametrizedSql - not supported column name " + filterElement.getName());
                				continue;
                			}
                			sql += (sep2 + "h."+ filterElement.getName() + " = ?");
                			sep2 = " AND ";
                			
                		}
                		else
                		{
                			System.err.println("getParametrizedSql - not supported class " + entry.getClass().getName());
                		}
                	}
                	sql += (" ) ");
                	// Set only after a vector group has been written, so skipped non-vector
                	// entries do not shift the OR placement.
                	sep1 = "  OR ( ";
                }
                else
                {
                    System.err.println("getParametrizedSql - not supported class " + filterListEntry.getClass().getName());
                }
            }
            sql += " ) ";
        }

        return sql;
    }

    /**
     * Builds the local-table query, which needs no business-unit filter but restricts by the
     * "company-no" property instead.
     */
    private PreparedStatement prepareSatelliteStatement(IResponder response, Connection c, Integer month, Integer customerGroupNo) throws SQLException
    {

        PreparedStatement ps = null;
        // The month, customer group and salutation rules match the planet query, but here the
        // placeholders are tenant, month, company and group.
        String salesInvSql = new StringBuilder("")
        		.append("\t\t\tselect c.contact_no contact_no,\r\n")
        		.append("\t\t\tcase when coalesce(salutation,'' ) = '' THEN case when coalesce(cr.customer_group_no,-1)= 1 THEN 'Frau' ELSE  case when coalesce(cr.customer_group_no,-1)= 2 THEN 'Herr' ELSE  '' END END ELSE salutation END salutation,\r\n")
        		.append("\t\t\tc.title title,\r\n")
        		.append("\t\t\tc.first_nm first_nm,\r\n")
        		.append("\t\t\tc.contact_nm contact_nm,\r\n")
        		.append("\t\t\tc.street street,\r\n")
        		.append("\t\t\tc.postal_cd postal_cd,\r\n")
        		.append("\t\t\tc.city city,\r\n")
        		.append("\t\t\tc.country_cd country_cd,\r\n")
        		.append("\t\t\tc.phone phone,\r\n")
        		.append("\t\t\tc.mobile mobile,\r\n")
        		.append("\t\t\tc.email email,\r\n")
        		.append("\t\t\tcr.comment comment,\r\n")
        		.append("\t\t\tcr.birthday birthday\r\n")
        		.append("\t\t\t\r\n")
        		.append("\t\t\tfrom contacts c inner join customer_roles cr on c.tenant_no = cr.tenant_no and c.contact_no = cr.contact_no  \r\n")
        		.append("\t\t\t\r\n")
        		.append("\t\t\twhere c.tenant_no=? and ? = coalesce(month(cr.birthday  ),14) AND coalesce(cr.unselectable,0) =0 AND company_no =?\r\n")
        		.append("\t\t\tand coalesce(cr.customer_group_no,-1) = coalesce(?,coalesce(cr.customer_group_no,-1))\t")
        		.append("\t\tORDER BY DAY( cr.birthday) ASC")
        		.toString();
        ps = c.prepareStatement(salesInvSql);

        ps.setInt(1, response.getIntProperty("tenant-no", 0));
        if (month == null)
        {
            ps.setNull(2, Types.INTEGER);
        }
        else
        {
            ps.setInt(2, month);
        }
        // The company number is bound in third position because company_no comes before the group
        // condition in the where clause; both properties default to 0 when unset.
        ps.setInt(3, response.getIntProperty("company-no", 0));

        if (customerGroupNo == null)
        {
            ps.setNull(4, Types.INTEGER);
        }
        else
        {
            ps.setInt(4, customerGroupNo);
        }
        return ps;
    }

}
