/*
 * Builds a per-employee revenue dashboard for one day at one point of sale. execute gathers the
 * tenant, company, department, business unit and point-of-sale values from the responder and the
 * employee from the session, then passes the transaction to the responder's agent and sends back
 * what it returns. executeSQL checks the dashboard permission, reads the department currency,
 * loads the employees whose contract is valid on the day, and sums each employee's invoiced
 * service and product revenue, either per invoice position or per work record depending on the
 * employee type. Each employee with revenue becomes one dashboard element, and all elements share
 * one axis maximum derived from the largest total.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.Employee;
import de.mibetix.pos.beans.EmployeeContract;
import de.mibetix.pos.db.transactions.TGetEmployeePermissions;
import de.mibetix.pos.db.transactions.TReadDepartmentCurrency;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSDashboardData;
import net.mibetix.pos.beans.JSDashboardResult;

public class LoadDashboardData extends TRead implements IJsonTransaction {

	/**
	 * The reported day: the revenue queries cover the range from its start up to the next day's
	 * start, and contracts must be valid on it.
	 */
	private Date date;

	/**
	 * Selects the revenue query: 1 groups by the employee on each invoice position, any other
	 * value by the operating employee on the work records. Null marks the request as incomplete,
	 * so no elements are built.
	 */
	private Integer employeeType;

	private Integer companyNo;

	private Integer departmentNo;

	private Integer businessunitNo;

	private Integer tenantNo;

	private Boolean isPlanet;

	private String sessionHash;

	private String posCd;

	private Integer employeeNo;

	/**
	 * Reset to true on each execute and cleared when employeeType is missing; executeSQL builds
	 * elements only while it is true, which also keeps employeeType from being unboxed while null.
	 */
	private boolean dataOk = true;

	/**
	 * True when the session login matches one fixed name; such a login skips the permission
	 * lookup.
	 */
	private boolean isAdmin = false;

	/**
	 * Per-employee sums from one revenue query: nonStockable holds service revenue (stockable flag
	 * 0 or null) and stockable holds product revenue (flag 1), with positions of type-2 invoices
	 * counted negative.
	 */
	private class Revenues {
		private double stockable = 0;

		private double nonStockable = 0;

		public double getStockable() {
			return this.stockable;
		}

		public void setStockable(double stockable) {
			this.stockable = stockable;
		}

		public double getNonStockable() {
			return this.nonStockable;
		}

		public void setNonStockable(double nonStockable) {
			this.nonStockable = nonStockable;
		}
	}

	private static final long serialVersionUID = 1L;

	public boolean requiresSession() {
		return true;
	}

	public String getSessionHash() {
		return this.sessionHash;
	}

	public void setSessionHash(String hash) {
		this.sessionHash = hash;
	}

	public void execute(Session session, IResponder response) throws Exception {
		// Missing properties fall back to false and 0, so tenant, company, department and business
		// unit become 0 rather than null; pos-cd has no default.
		this.isPlanet = response.getProperty("is-planet", new Boolean(false));

		this.tenantNo = response.getIntProperty("tenant-no", 0);

		this.dataOk = true;

		this.companyNo = response.getIntProperty("company-no", 0);

		this.departmentNo = response.getIntProperty("department-no", 0);

		this.businessunitNo = response.getIntProperty("businessunit-no", 0);

		this.posCd = response.getProperty("pos-cd");

		this.employeeNo = session.getEmployeeId();

		this.isAdmin = session.getLoginNm().equals("mibetix");

		// A missing type does not abort the request; it still runs and returns a result without
		// elements.
		if (this.employeeType == null) {
			this.dataOk = false;
		}

		// The agent's return value is cast to JSDashboardResult, the type executeSQL builds.
		JSDashboardResult result = (JSDashboardResult) response.executeAgent(this);
		response.respond(result);
	}

	@Override
	public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
		JSDashboardResult result = new JSDashboardResult();

		// Largest combined service plus product revenue of any employee; stays 0 when no elements
		// are built, which yields an axis maximum of 1.
		Double maxValue = 0D;

		LinkedHashMap<String, Integer> employeePermissions = null;
		boolean hasDashboardRight = false;

		// Non-admin users need P_REV_DASHBOARD among their permissions, and without an employee
		// number in the session they never get it; only the key's presence counts, not its value.
		if (!isAdmin) {
			if (this.employeeNo != null) {
				employeePermissions = loadEmployeeRights(connection, cache, this.employeeNo);
				if (hasPermission(employeePermissions, "P_REV_DASHBOARD")) {
					hasDashboardRight = true;
				}
			}
		} else {
			hasDashboardRight = true;
		}

		if (dataOk && hasDashboardRight) {

			Currency departmentCurrency = readDepartmentCurrency(connection, cache);

			// Without a currency the currency fields stay unset, while the revenue elements are
			// still built.
			if (departmentCurrency != null) {
				result.setCurrencyCd(departmentCurrency.getCurrencyCd());
				result.setCurrencyNm(departmentCurrency.getCurrencyNm());
				result.setCurrencySymbol(departmentCurrency.getCurrencySymbol());
			}

			// Employees only supply labels and targets; the element list follows the revenue map,
			// so an employee with revenue but no valid contract still appears, labelled by number
			// alone.
			HashMap<Integer, REmployee> employees = loadEmployees2(cache, connection);

			// employee type 1 is consulting, everything else operating
			HashMap<Integer, Revenues> revEmpMap;
			if (employeeType == 1) {
				revEmpMap = loadConsultingEmployeeRevenues(cache, connection);
			} else {
				revEmpMap = loadOperatingEmployeeRevenues(cache, connection);
			}

			if (revEmpMap != null) {

				for (Integer employeeNo : revEmpMap.keySet()) {

					JSDashboardData ed = new JSDashboardData();

					REmployee empl = employees.get(employeeNo);

					// Label fallback: the nickname if non-empty, otherwise "<number> <name>",
					// otherwise just the number when no employee record was loaded.
					String emplDisplayName = employeeNo + "";

					if (empl != null) {
						if (empl.getEmployee() != null) {
							if (empl.getEmployee().getEmployeeNickNm() != null && empl.getEmployee().getEmployeeNickNm().length() > 0) {
								emplDisplayName = empl.getEmployee().getEmployeeNickNm();
							} else {
								emplDisplayName = employeeNo + " " + empl.getEmployee().getEmployeeNm();
							}
						}

						if (empl.getEmployeeContract() != null) {
							// Target 1 and actual 1 are services, target 2 and actual 2 are
							// products, so each pair compares like with like.
							ed.setTarget1(empl.getEmployeeContract().getTargetRevenueService());
							ed.setTarget2(empl.getEmployeeContract().getTargetRevenueProduct());
						}
					}

					ed.setDataDisplayNm(emplDisplayName);

					Revenues rev = revEmpMap.get(employeeNo);

					if (rev != null) {
						ed.setActual1(rev.getNonStockable());
						ed.setActual2(rev.getStockable());
						// Example: 1200 services plus 300 products gives 1500, which replaces a
						// running maximum of 900.
						if ((rev.getNonStockable() + rev.getStockable()) > maxValue) {
							maxValue = (rev.getNonStockable() + rev.getStockable());
						}
					} else {
						ed.setActual1(0.0);
						ed.setActual2(0.0);
					}

					// setIcon and doubleToString run after the actuals and targets are set, so
					// they see the final values.
					ed.setIcon();

					ed.doubleToString();

					result.addDashboardElement(ed);

				}
			}

		}

		// Runs even when permission was denied or nothing was found, so the result always carries
		// the date and employee type.
		addDashboardDataMaximumScale(result, maxValue);

		result.setDate(date);

		result.setEmployeeType(employeeType);

		return result;
	}

	private Boolean hasPermission(LinkedHashMap<String, Integer> availabel_permission, String key) {

		// A null or empty permission map counts as no permission.
		if (availabel_permission != null && availabel_permission.size() > 0) {
			if (availabel_permission.containsKey(key)) {
				return new Boolean(true);
			}
		}
		return new Boolean(false);
	}

	private LinkedHashMap<String, Integer> loadEmployeeRights(Connection connection, Cache cache, Integer employeeNo) throws TransactException {
		TGetEmployeePermissions tgep = new TGetEmployeePermissions();
		tgep.setEmployeeNo(employeeNo);
		tgep.setCompanyNo(companyNo);
		tgep.setPosCd(posCd);
		tgep.setTenantNo(tenantNo);
		tgep.executeSQL(connection, cache);

		LinkedHashMap<String, Integer> availabel_permission = (LinkedHashMap<String, Integer>) tgep.executeSQL(connection, cache);

		return availabel_permission;
	}

	private void addDashboardDataMaximumScale(JSDashboardResult result, Double maxValue) {

		// Example: a maximum of 3750 steps y through 1, 10, 100, 1000 to 10000, so every element
		// gets 10000; a maximum of 0 or below gives 1.
		Double maxScaledValue = getAxisScaleValue(maxValue, 1).doubleValue();

		if (result.getDashboardElements() != null) {
			for (JSDashboardData dashboardData : result.getDashboardElements()) {
				dashboardData.setMaximumScaledValue(maxScaledValue);

			}
		}
	}

	// smallest power of ten (starting at y) that is not below value
	private static Integer getAxisScaleValue(final Double value, Integer y) {

		// Recurses with y times 10 until value / y is at most 1; the trailing return is reached
		// only for NaN, where both comparisons are false.
		double checkValue = value / y;

		if (checkValue <= 1.0) {
			return y;
		} else if (checkValue > 1.0) {
			return getAxisScaleValue(value, y * 10);
		}

		return y;
	}

	private Currency readDepartmentCurrency(Connection c, Cache cache) {
		TReadDepartmentCurrency tr = new TReadDepartmentCurrency();
		tr.setTenantNo(tenantNo);
		tr.setCompanyNo(companyNo);
		tr.setDepartmentNo(departmentNo);

		try {
			// A TransactException is printed and turned into null, so a currency failure never
			// aborts the dashboard.
			Object r = tr.executeSQL(c, cache);
			if (r == null) {
				return null;
			} else {
				return (Currency) r;
			}
		} catch (TransactException e1) {
			e1.printStackTrace();
			return null;
		}
	}

	/**
	 * Credits each work record with the position's gross price times operating_employee_factor;
	 * invoice positions reach their work records through the delivery note position with the same
	 * position id. Example: a 100 service position split over records with factors 0.6 and 0.4
	 * credits 60 and 40.
	 */
	private HashMap<Integer, Revenues> loadOperatingEmployeeRevenues(Cache cache, Connection c) {

		PreparedStatement ps = null;
		ResultSet r = null;
		HashMap<Integer, Revenues> employeeRevenueMap = new HashMap<Integer, Revenues>();
		try {
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			// Only the calendar day of date is used; the range includes that day's start and
			// excludes the next day's start.
			String date = formatter.format(this.date);

			String sql = new StringBuilder("SELECT") //
					.append("	rec.operating_employee_no") //
					.append("	  ,sum(case when coalesce(ivp.stockable, 0)=0 then case when si.sales_inv_type=2 then -ivp.position_gross_price else ivp.position_gross_price end else 0 end * rec.operating_employee_factor) r_total_services") //
					.append("	  ,sum(case when coalesce(ivp.stockable, 0)=1 then case when si.sales_inv_type=2 then -ivp.position_gross_price else ivp.position_gross_price end else 0 end * rec.operating_employee_factor) r_total_products") //
					.append(" from sales_invs si") //
					.append(" JOIN sales_inv_positions ivp ON si.tenant_no = ivp.tenant_no") //
					.append("	  AND si.pos_cd = ivp.pos_cd") //
					.append("	  AND si.SALES_INV_ID = ivp.SALES_INV_ID") //
					.append(" JOIN sales_dln_positions dnp ON si.tenant_no = dnp.tenant_no ") //
					.append("	  AND si.pos_cd = dnp.pos_cd") //
					.append("	  AND si.sales_dln_id = dnp.sales_dln_id") //
					.append("	  AND dnp.sales_dln_position_id = ivp.sales_inv_position_id") //
					.append(" join sales_dln_pos_work_records rec on rec.tenant_no = dnp.tenant_no") //
					.append("	  AND rec.pos_cd = dnp.pos_cd") //
					.append("	  AND rec.sales_dln_id = dnp.sales_dln_id") //
					.append("	  AND rec.sales_dln_position_id = dnp.sales_dln_position_id ") //
					.append(" WHERE si.tenant_no = ").append(this.tenantNo) //
					.append("	  AND si.pos_cd = '").append(this.posCd).append("'") //
					.append("	  AND  si.sales_inv_ts  >= CAST(cast('").append(date).append(" ' AS DATE)as timestamp) and  si.sales_inv_ts < {fn TIMESTAMPADD(SQL_TSI_DAY, 1, cast(cast('").append(date).append("' as DATE) as TIMESTAMP))}") //
					.append(" group by rec.operating_employee_no").toString();
			ps = c.prepareStatement(sql);

			long cm1 = System.currentTimeMillis();
			r = ps.executeQuery();
			long cm2 = System.currentTimeMillis();

			while (r.next()) {
				Revenues rev = new Revenues();
				// Column 2 is the services sum and column 3 the products sum, matching the select
				// order; a SQL NULL sum reads as 0.
				rev.setNonStockable(r.getDouble(2));
				rev.setStockable(r.getDouble(3));
				employeeRevenueMap.put(r.getInt(1), rev);
			}

			return employeeRevenueMap;

		} catch (Exception ex) {
			ex.printStackTrace();
			return employeeRevenueMap;
		} finally {
			close(r);
			close(ps);
		}
	}

	/**
	 * Uses the same day window and sign rule as the operating query, but credits the full gross
	 * price to the employee stored on the invoice position, with no work-record join or factor,
	 * and skips positions without an employee.
	 */
	private HashMap<Integer, Revenues> loadConsultingEmployeeRevenues(Cache cache, Connection c) {

		PreparedStatement ps = null;
		ResultSet r = null;
		HashMap<Integer, Revenues> employeeRevenueMap = new HashMap<Integer, Revenues>();
		try {
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String date = formatter.format(this.date);

			String sql = new StringBuilder("SELECT") //
					.append("	ivp.EMPLOYEE_NO") //
					.append("	  ,sum(case when coalesce(ivp.stockable, 0)=0 then case when si.sales_inv_type=2 then -ivp.position_gross_price else ivp.position_gross_price end else 0 end) r_total_services") //
					.append("	  ,sum(case when coalesce(ivp.stockable, 0)=1 then case when si.sales_inv_type=2 then -ivp.position_gross_price else ivp.position_gross_price end else 0 end) r_total_products") //
					.append(" from sales_invs si") //
					.append(" JOIN sales_inv_positions ivp ON si.tenant_no = ivp.tenant_no") //
					.append("	  AND si.pos_cd = ivp.pos_cd") //
					.append("	  AND si.SALES_INV_ID = ivp.SALES_INV_ID") //
					.append(" WHERE si.tenant_no = ").append(this.tenantNo) //
					.append("	  AND si.pos_cd = '").append(this.posCd).append("'") //
					.append("	  AND  si.sales_inv_ts  >= CAST(cast('").append(date).append(" ' AS DATE)as timestamp) and  si.sales_inv_ts < {fn TIMESTAMPADD(SQL_TSI_DAY, 1, cast(cast('").append(date).append("' as DATE) as TIMESTAMP))}") //
					.append(" and ivp.EMPLOYEE_NO is not null ") //
					.append(" group by ivp.EMPLOYEE_NO").toString();
			ps = c.prepareStatement(sql);

			long cm1 = System.currentTimeMillis();
			r = ps.executeQuery();
			long cm2 = System.currentTimeMillis();

			while (r.next()) {
				Revenues rev = new Revenues();
				rev.setNonStockable(r.getDouble(2));
				rev.setStockable(r.getDouble(3));
				employeeRevenueMap.put(r.getInt(1), rev);
			}

			return employeeRevenueMap;

		} catch (Exception ex) {
			ex.printStackTrace();
			return employeeRevenueMap;
		} finally {
			close(r);
			close(ps);
		}
	}

	/**
	 * Pairs an employee with the contract kept for the reported day; the contract supplies the
	 * revenue targets.
	 */
	private class REmployee {

		private Employee employee;

		private EmployeeContract employeeContract;

		public REmployee(Employee employee) {
			this.employee = employee;
		}

		public Employee getEmployee() {
			return this.employee;
		}

		public EmployeeContract getEmployeeContract() {
			return this.employeeContract;
		}

		public void setEmployeeContract(EmployeeContract employeeContract) {
			this.employeeContract = employeeContract;
		}
	}

	private HashMap<Integer, REmployee> loadEmployees2(Cache cache, Connection c) {

		HashMap<Integer, REmployee> employeeMap = new HashMap<Integer, REmployee>();

		PreparedStatement ps = null;
		ResultSet r = null;

		try {
			CacheTable ctEmp = cache.getCacheTable(Employee.class.getName());
			CacheTable ctEmpContract = cache.getCacheTable(EmployeeContract.class.getName());
			// Contract columns come first, then employee columns, and the loop reads them in that
			// same order; changing one requires changing the other.
			String sql = new StringBuilder("SELECT  ").append(ctEmpContract.getColumnList("ec")).append(", ").append(ctEmp.getColumnList("e")).toString();
			sql += " FROM employee_contracts ec ";
			sql += "   join EMPLOYEES e ";
			sql += "  ON e.TENANT_NO = ec.TENANT_NO AND e.COMPANY_NO = ec.COMPANY_NO AND e.EMPLOYEE_NO = ec.EMPLOYEE_NO ";
			// A contract counts when it starts on or before the day and ends on or after it; a
			// null valid_to is replaced by the day itself, so open-ended contracts pass.
			sql += "  WHERE cast (ec.VALID_FROM as DATE) <= cast(? as DATE) AND coalesce( cast (ec.valid_to AS DATE),cast(? AS DATE  )) >= cast(? as DATE) ";
			sql += "and ec.TENANT_NO = ? ";
			sql += "and ec.company_no= ? ";
			sql += "and ec.department_no= ? ";
			sql += "and ec.businessunit_no= ? ";
			sql += "  ORDER BY ec.valid_from ";

			ps = c.prepareStatement(sql);
			int qp = 1;
			// The same day fills the three date placeholders, followed by tenant, company,
			// department and business unit.
			ps.setDate(qp++, new java.sql.Date(this.date.getTime()));
			ps.setDate(qp++, new java.sql.Date(this.date.getTime()));
			ps.setDate(qp++, new java.sql.Date(this.date.getTime()));
			ps.setInt(qp++, tenantNo);
			ps.setInt(qp++, companyNo);
			ps.setInt(qp++, departmentNo);
			ps.setInt(qp++, businessunitNo);
			r = ps.executeQuery();

			int pos = 1;
			while (r.next()) {
				pos = 1;

				EmployeeContract emplContract = new EmployeeContract();
				// getResult fills the bean from the row starting at pos and returns the next
				// unread column, where the employee columns begin.
				pos = ctEmpContract.getResult(emplContract, r, pos);

				Employee employee = new Employee();
				pos = ctEmp.getResult(employee, r, pos);

				// keep only the earliest valid contract per employee
				REmployee ed = employeeMap.get(employee.getEmployeeNo());

				// Rows arrive ordered by valid_from, so the first row per employee wins and later
				// rows are ignored.
				if (ed == null) {
					ed = new REmployee(employee);
					ed.setEmployeeContract(emplContract);

					employeeMap.put(employee.getEmployeeNo(), ed);

				}
			}

			return employeeMap;

		} catch (Exception ex) {
			ex.printStackTrace();
			return employeeMap;
		} finally {
			close(r);
			close(ps);
		}
	}

	public Integer getEmployeeType() {
		return this.employeeType;
	}

	public void setEmployeeType(Integer employeeType) {
		this.employeeType = employeeType;
	}

	public Date getDate() {
		return this.date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Integer getCompanyNo() {
		return this.companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public Integer getDepartmentNo() {
		return this.departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	public Integer getBusinessunitNo() {
		return this.businessunitNo;
	}

	public void setBusinessunitNo(Integer businessunitNo) {
		this.businessunitNo = businessunitNo;
	}

	/**
	 * Close errors are swallowed so cleanup in finally blocks cannot replace the method's own
	 * result.
	 */
	protected void close(PreparedStatement ps) {
		if (ps != null) {
			try {
				ps.close();
			} catch (SQLException e) {

			}
		}
	}

	protected void close(ResultSet r) {
		if (r != null) {
			try {
				r.close();
			} catch (SQLException e) {

			}
		}
	}

}
