/*
 * Loads one day's sales per business unit for a barometer chart and answers a JSON request with
 * them. execute reads the request properties into fields, either planet rights or a single
 * company, department, business unit and point of sale, then passes itself to
 * response.executeAgent and responds with the returned result. executeSQL builds that result in
 * three steps: it lists business units, fills their actuals and then sets a common axis maximum.
 * dashboardKeys links the first two steps by storing each element's composite key. The date must
 * be set through setDate beforehand, because the actuals query binds it.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.planet.IPlanetEngineProvider;
import de.mibetix.planet.PlanetEngine;
import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.db.transactions.TReadDepartmentCurrency;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;

import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.mibetix.pos.beans.JSDashboardBarometerData;
import net.mibetix.pos.beans.JSDashboardBarometerResult;

/**
 * Es werden die Umsätze der Businessunits eines Tages für das Barometer-Diagramm geladen.
 *
 */
public class LoadDashboardBarometer extends TRead implements IJsonTransaction {

	private static final long serialVersionUID = 1L;

	/**
	 * Day whose sales are summed; with no date set, getTime throws inside the actuals try block,
	 * so no actuals are filled.
	 */
	private Date date;
	
	private Integer companyNo;
	private Integer departmentNo;
	private Integer businessunitNo;
	private Integer tenantNo;
	/**
	 * Chooses rights-based filtering over the single-point-of-sale filter, and also picks the
	 * DATETIME or TIMESTAMP casts in the actuals SQL.
	 */
	private Boolean isPlanet;
	private String sessionHash;
	private String posCd;
	private Hashtable<Integer, Integer> companyRights;
	/**
	 * Keys use the same "tenant;company;department;businessunit" format built in addBusinessUnits.
	 */
	private Hashtable<String, Businessunit> businessunitRights;
	/**
	 * Maps each chart element to its composite key so that actuals rows can be matched to elements
	 * later; being transient, it is not serialized.
	 */
	private transient Hashtable<JSDashboardBarometerData, String> dashboardKeys = new Hashtable<JSDashboardBarometerData, String>();

	private boolean dataOk = true; 

	@Override
	public boolean requiresSession() {
		return true;
	}


	@Override
	public String getSessionHash() {
		return sessionHash;
	}

	@Override
	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}


	@Override
	@SuppressWarnings("boxing")
	public void execute(Session session, IResponder response) throws Exception {
		// Missing properties fall back to non-planet mode and tenant 0.
		this.isPlanet = response.getProperty("is-planet", new Boolean(false));
		this.tenantNo = response.getIntProperty("tenant-no", 0);
		
		
		dataOk = true;
		// Planet mode takes the user's rights from the engine, which only a responder implementing
		// IPlanetEngineProvider supplies; otherwise it fails with code 14.
		if (this.isPlanet) {
			PlanetEngine planetEngine = null;
			if (response instanceof IPlanetEngineProvider) {
				planetEngine = ((IPlanetEngineProvider) response).getPlanetEngine();
			}
			if (planetEngine == null) {
				throw new TransactException(14, "no planetEngine");
			}
			this.companyRights = planetEngine.getUserCompanyRights(session.getLoginNm());
			this.businessunitRights = planetEngine.getUserBusinessunitRights(session.getLoginNm());

		} else {
			this.companyNo = response.getIntProperty("company-no", 0);
			this.departmentNo = response.getIntProperty("department-no", 0);
			this.businessunitNo = response.getIntProperty("businessunit-no", 0);
			this.posCd = response.getProperty("pos-cd");
		}
		
		// Das SQL starten
		JSDashboardBarometerResult result = (JSDashboardBarometerResult) response.executeAgent(this);
		response.respond(result);
	}



	/**
	 * The order matters: elements must exist before actuals can be matched to them, and the
	 * largest actual feeds the axis scale. The date is set even when no data is loaded.
	 */
	@Override
	public Serializable executeSQL(Connection connection,
			Cache cache) throws TransactException {
		JSDashboardBarometerResult result = new JSDashboardBarometerResult();
		if (this.dataOk) {

			addBusinessUnits(connection, cache, result);
			Double maxValue = addDashboardActuals(connection,
					cache, result);
			addDashboardDataTargets(result, maxValue);
		}
		result.setDate(this.date);
		return result;
	}



	/**
	 * Exceptions are printed and swallowed, so the result keeps whatever elements were added
	 * before the failure.
	 */
	private void addBusinessUnits(Connection connection, Cache cache, JSDashboardBarometerResult result) {
		PreparedStatement ps = null;
		ResultSet r = null;
		try {
			/*Auslesen der Businessunits*/
			String sql = " select tenant_no, company_no, department_no, businessunit_no , businessunit_nm";
			sql += " FROM BUSINESSUNITS  " ;
			sql += " where tenant_no = ? " ;
			// Adds one placeholder per permitted company; with null or empty rights, no company
			// filter is applied.
			if (this.isPlanet && this.companyRights != null && this.companyRights.size() > 0) {
				sql += " AND company_no in (" ;
				String sep = "";
				for (Integer companyNo : this.companyRights.keySet()) {
					sql += sep; sep = ",";
					sql += "?";
				}
				sql += ")";
			}
 
			ps = connection.prepareStatement(sql);
			// Binding must follow the placeholder order: tenant first, then the company keys,
			// iterated from the unchanged table in the same order as when the SQL was built.
			int qp = 1;
			ps.setInt(qp++, this.tenantNo);
			if (this.isPlanet && this.companyRights != null && this.companyRights.size() > 0) {
				for (Integer companyNo : this.companyRights.keySet()) {
					ps.setInt(qp++, companyNo);
				}
			}

			r = ps.executeQuery();
			while (r.next()) {
				// Aktuelle Daten auslesen
				int tnno = r.getInt(1);
				int cmno = r.getInt(2);				
				int dpno = r.getInt(3);
				int buno = r.getInt(4);
				String buNm = r.getString(5);
				// For example, tenant 1, company 2, department 3, unit 4 give "1;2;3;4".
				String buKey = tnno + ";" + cmno + ";" + dpno + ";" + buno;
				// In planet mode, null unit rights skip every row, so the chart stays empty.
				if (this.isPlanet) {
					if (this.businessunitRights == null || !this.businessunitRights.containsKey(buKey)) {
						continue;
					}
				}

				JSDashboardBarometerData dashboardElement = new JSDashboardBarometerData();
				dashboardElement.setDataKey(buno);
				dashboardElement.setDataDisplayNm(buNm);
				dashboardElement.doubleToString();
				this.dashboardKeys.put(dashboardElement, buKey);
				result.addDashboardElement(dashboardElement);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(r);
			close(ps);
		}
	}
	
	
	/**
	 * For each grouped row, it rebuilds the key and scans all elements for a match, filling
	 * services, products and status. It returns the largest services-plus-products sum, or 0.0
	 * when nothing matched.
	 */
	private Double addDashboardActuals(Connection connection,
			Cache cache, JSDashboardBarometerResult result) {
		PreparedStatement ps = null;
		ResultSet r = null;
		Double maxValue = 0.0;
		String sql = this.getSQLForActuals();
		try {

			ps = connection.prepareStatement(sql);
			int qp = 1;
			// Tenant no setzen
			ps.setInt(qp++, this.tenantNo);
			// The pos-cd placeholder exists only in the non-planet SQL, so it shifts the positions
			// of the date parameters.
			if (!this.isPlanet) {
				ps.setString(qp++, this.posCd);
			}
			// The same date is bound as the start of the day and again as the base for the
			// next-day upper bound.
			ps.setDate(qp++, new java.sql.Date(this.date.getTime()));
			ps.setDate(qp++, new java.sql.Date(this.date.getTime()));
			r = ps.executeQuery();
			while (r.next()) {
				// Aktuelle Daten auslesen
				Integer businessUnitNo = r.getInt(1);
				// Innerhalb dieser wilden Verschachtelung eine Loop über die (bereits) eingelesenen BU starten
				for (JSDashboardBarometerData dashboardData : result.getDashboardElements()) {
					// Wenn die Daten der aktuellen Loop zur dashboardBarometerData passen, dann diese mit Daten einlesen
					if ((this.tenantNo + ";" + r.getInt(5) + ";" + r.getInt(6) + ";" + businessUnitNo).equals(this.dashboardKeys.get(dashboardData))) {
						dashboardData.setActual1(r.getDouble(2));
						dashboardData.setActual2(r.getDouble(3));
						dashboardData.setStatus(r.getInt(4));
						dashboardData.doubleToString();
						// For example, services 120.5 and products 30 give 150.5, which becomes
						// the new maximum if it is larger.
						if (dashboardData.getActual1()+dashboardData.getActual2() > maxValue) {
							maxValue = dashboardData.getActual1()+dashboardData.getActual2();
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(r);
			close(ps);
		}
		return maxValue;
	}
	
	
	private void addDashboardDataTargets(JSDashboardBarometerResult result, Double maxValue) {
		// One shared scale is set on every element so that all bars use the same axis.
		Double maxScaledValue = getAxisScaleValue(maxValue, 1).doubleValue();
		for (JSDashboardBarometerData dashboardData : result.getDashboardElements()) {

			dashboardData.setMaximumScaledValue(maxScaledValue);
		}
	}
	
	/**
	 * Multiplies y by ten until value/y is at most 1. Tracing 150.5 from y=1: 150.5, 15.05 and
	 * 1.505 exceed 1, and 0.1505 does not, so the result is 1000. Values of 0 or below return 1,
	 * and NaN fails both tests and reaches the final return.
	 */
	@SuppressWarnings("boxing")
	private static Integer getAxisScaleValue(Double value, Integer y) {
		// Wert prüfen: Liegt er größer/kleiner 1
		// Wenn x/y <= 1, scale return, sonst mit y * 10 weiter
		double checkValue = value/y;
		if (checkValue <= 1) {
			return y;
		} else if (checkValue > 1) {
			return getAxisScaleValue(value, y * 10);
		}
		return y;
		
	}
	
	
	private String getSQLForActuals() {
		// Columns: 1 unit no, 2 non-stockable (services) gross total, 3 stockable (products)
		// total, 4 lowest closure status, 5 company, 6 department. Invoices of type 2 are
		// subtracted.
		String sql = "Select si.BUSINESSUNIT_NO, \t sum(case when coalesce(sip.stockable, 0)=0 then case when si.sales_inv_type=2 then -sip.position_gross_price else sip.position_gross_price end else 0 end) r_total_services, \t sum(case when coalesce(sip.stockable, 0)=1 then case when si.sales_inv_type=2 then -sip.position_gross_price else sip.position_gross_price end else 0 end) r_total_products      ,";
		sql += "min(coalesce(pdc.status,1)) as Status, si.COMPANY_NO, si.DEPARTMENT_NO ";
		sql += "from sales_invs si ";
		sql += "join sales_inv_positions sip ON sip.tenant_no = si.tenant_no AND sip.pos_cd = si.pos_cd AND sip.sales_inv_id = si.sales_inv_id ";
		// The left join keeps invoices of days without a closure record, and coalesce then gives
		// them status 1.
		sql += "left outer join pos_day_closures pdc on pdc.tenant_no = si.tenant_no and pdc.pos_cd= si.pos_cd and cast(si.sales_inv_ts as DATE) = cast(pdc.closure_day as DATE) ";
		sql += " where si.tenant_no = ? ";

		if (!this.isPlanet) {
			sql += " and si.pos_Cd = ? ";
		}

		// Both bounds are inclusive, so an invoice stamped exactly at the next midnight also
		// counts; only the cast target type differs between the two branches.
		if (this.isPlanet) {
			sql += " and sales_inv_ts >= cast(cast(? as DATE) as DATETIME) and sales_inv_ts <=  {fn TIMESTAMPADD(SQL_TSI_DAY, 1, cast(cast(? as DATE) as DATETIME))} ";
		} else {
			sql += " and sales_inv_ts >= cast(cast(? as DATE) as TIMESTAMP) and sales_inv_ts <=  {fn TIMESTAMPADD(SQL_TSI_DAY, 1, cast(cast(? as DATE) as TIMESTAMP))} ";
		}

		sql += " group by si.COMPANY_NO, si.DEPARTMENT_NO, si.BUSINESSUNIT_NO";

		return sql;
	}

	/**
	 * When no currency is found, the result's currency fields are left unset.
	 */
	private void addCurrencyToResult(Connection connection,
			Cache cache, JSDashboardBarometerResult result) {
		// Currency der Department auslesen
		Currency departmentCurrency = this.readDepartmentCurrency(connection, cache);
		// Wenn diese existiert, dem result beifügen
		if (departmentCurrency != null) {
			result.setCurrencyCd(departmentCurrency.getCurrencyCd());
			result.setCurrencyNm(departmentCurrency.getCurrencyNm());
			result.setCurrencySymbol(departmentCurrency.getCurrencySymbol());
		}
	}


	/**
	 * Uses companyNo and departmentNo, which execute sets only in non-planet mode. It returns null
	 * on a null result or a TransactException.
	 */
	private Currency readDepartmentCurrency(Connection c, Cache cache) {
		TReadDepartmentCurrency tr = new TReadDepartmentCurrency();
		tr.setTenantNo(this.tenantNo);
		tr.setCompanyNo(companyNo);
		tr.setDepartmentNo(departmentNo);

		Object r;
		try {
			r = tr.executeSQL(c, cache);
			if (r == null) {
				return null;
			}
			return (Currency) r;
		} catch (TransactException e1) {
			e1.printStackTrace();
		}
		return null;
	}


	/**
	 * Accepts null and ignores close errors, so finally blocks can call both overloads without
	 * nesting.
	 */
	protected void close(final PreparedStatement ps) {
		if (ps != null) {
			try {
				ps.close();
			} catch (SQLException ignore) {
			}
		}
	}

	protected void close(final ResultSet r) {
		if (r != null) {
			try {
				r.close();
			} catch (SQLException ignore) {
			}
		}
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

}
