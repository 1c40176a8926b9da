package de.mibetix.pos.rating;
import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.CustomerContract;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.db.beans.ConditionSettings;
import de.mibetix.pos.db.transactions.TCreateDNote;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRatingResult;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;
import net.obj.transaction.TransactException;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.pos.beans.GJSCustomerContractCondition;
import net.mibetix.pos.beans.JSCustomerContractCondition;
import net.mibetix.pos.beans.JSNote;
import net.mibetix.pos.beans.VRDSalesInv;

class PosRater extends AbstractPosRater
{


    public JSSalesInvRatingResult getSalesInvRatingResult(Session session, IResponder response, Connection c, JSSalesInvRatingRequest ratingRequest) throws SQLException
    {
        JSSalesInvRatingResult ratingResult = new JSSalesInvRatingResult();
        boolean okay = true;
        ratingResult.setOkay(false);
        int lvl = 0;
        if (ratingRequest.getLevel() != null) lvl = ratingRequest.getLevel().intValue();
        // If found items are deleted
        boolean deleted = false;
        // now do the job
        ratingResult.setLevel(new Integer(lvl));
        if (ratingRequest.getSalesInvId() == null)
        {
            // create a new Sales Invoice
            DSalesInv dSalesInv = new DSalesInv();
            dSalesInv.setTenantNo(this.posRatingEngine.getTenantNo());
            dSalesInv.setCompanyNo(this.posRatingEngine.getCompanyNo());
            dSalesInv.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
            dSalesInv.setBusinessunitNo(this.posRatingEngine.getBusinessunitNo());
            dSalesInv.setPosCd(this.posRatingEngine.getPosCd());
            dSalesInv.setSalesInvType(ratingRequest.getSalesInvType());
            dSalesInv.setPriceTs(new Date());
            // load referenced data
            CustomerRole cr = this.getCustomerRole(response, ratingRequest.getCustomerNo());
            if (cr == null) return ratingResult;
            Contact co = this.getContact(response, cr.getCustomerNo());
            int customerContractNo = 1;
            Vector<JSCustomerContractCondition> allValidCcc = this.getAllCustomerContractConditions(response, cr.getCustomerNo(), dSalesInv.getPriceTs());
              
            // if there is more than one contract condition, drop the default contract (no. 1)
            if (allValidCcc.size() > 1) {
                for (int p=0;p<allValidCcc.size();p++) {                	
                    JSCustomerContractCondition ccc = allValidCcc.elementAt(p);                    
                    if (ccc.getCustomerContractNo().intValue() == 1) {                    	
                    	allValidCcc.remove(p);
                    	break;
                    }
                }
            }    
            
            boolean cccSet = false;
            
            if (ratingRequest.getCcCondition() != null) {
                int vcustomerContractNo = 1;
                
                // check if there are parameters available to retrieve the correct conditionSettings
                ConditionSettings conditionSettings = this.getConditionSettings(ratingRequest.getCcCondition().getConditionCd());
                vcustomerContractNo = this.getCustomerContractNoByConditionSettings(conditionSettings);
                
                if (conditionSettings != null) {
	                dSalesInv.setCcConditionCd(ratingRequest.getCcCondition().getConditionCd());
	                dSalesInv.setCcConditionItemConditionCd(conditionSettings.getItemConditionCd());
	                dSalesInv.setCcConditionSalesCreditCd(conditionSettings.getSalesCreditCd());
	                dSalesInv.setCcConditionSalesPricelistId(conditionSettings.getSalesPricelistId());
	                dSalesInv.setCcConditionValidFrom(ratingRequest.getCcCondition().getValidFrom());
	                dSalesInv.setCcConditionValidTo(ratingRequest.getCcCondition().getValidTo());
	                dSalesInv.setCcCardUid(ratingRequest.getCcCondition().getCardUid());
	                customerContractNo = vcustomerContractNo;
	                cccSet = true;
                }
            }
            if (cccSet == false && allValidCcc.size() >= 1) {            	
            	GJSCustomerContractCondition jsCcc = allValidCcc.get(0);
                dSalesInv.setCcCardUid(jsCcc.getCardUid());
                dSalesInv.setCcConditionCd(jsCcc.getConditionCd());
                ConditionSettings conditionSettings = this.getConditionSettings(jsCcc.getConditionCd());
                int vcustomerContractNo = 1;
                vcustomerContractNo = this.getCustomerContractNoByConditionSettings(conditionSettings);
                if (conditionSettings != null) {                                       
	                dSalesInv.setCcConditionItemConditionCd(conditionSettings.getItemConditionCd());
	                dSalesInv.setCcConditionSalesCreditCd(conditionSettings.getSalesCreditCd());
	                dSalesInv.setCcConditionSalesPricelistId(conditionSettings.getSalesPricelistId());
	                dSalesInv.setCcConditionValidFrom(jsCcc.getValidFrom());
	                dSalesInv.setCcConditionValidTo(jsCcc.getValidTo());
	                dSalesInv.setCcCardUid(jsCcc.getCardUid());
	                customerContractNo = vcustomerContractNo;
	                ratingResult.setMessageCd("-multipleCustomerContractConditions");
                }
            }
   
            
            
            CustomerContract cc = this.getCustomerContract(response, cr.getCustomerNo(), new Integer(customerContractNo));
            this.getCustomerBusinessunitContract(response, cr.getCustomerNo(), new Integer(customerContractNo));
            CustomerGroup cg = this.getCustomerGroup(response, cr.getCustomerGroupNo());
            dSalesInv.setCustomerContractNo(cc.getCustomerContractNo());
            dSalesInv.setCustomerContractNm(cc.getCustomerContractNm());
            dSalesInv.setCustomerNo(cr.getCustomerNo());
            dSalesInv.setCustomerContactNm(co.getContactNm());
            dSalesInv.setCustomerFirstNm(co.getFirstNm());
            dSalesInv.setCustomerSalutation(co.getSalutation());
            dSalesInv.setCustomerTitle(co.getTitle());
            dSalesInv.setCustomerStreet(co.getStreet());
            dSalesInv.setCustomerFirstNm(co.getFirstNm());
            dSalesInv.setCustomerCountryCd(co.getCountryCd());
            dSalesInv.setCustomerPostalCd(co.getPostalCd());
            dSalesInv.setCustomerCity(co.getCity());
            if (cg != null)
            {
                dSalesInv.setCustomerGroupNo(cg.getCustomerGroupNo());
                dSalesInv.setCustomerGroupNm(cg.getCustomerGroupNm());
            }
            // Businessunit
            dSalesInv.setMarketNo(this.businessunit.getMarketNo());
            dSalesInv.setCompanyNm(this.company.getCompanyNm());

            dSalesInv.setBuNm1(this.businessunit.getBuNm1());
            dSalesInv.setBuNm2(this.businessunit.getBuNm2());
            dSalesInv.setBuStreet(this.businessunit.getBuStreet());
            dSalesInv.setBuPostalCd(this.businessunit.getBuPostalCd());
            dSalesInv.setBuCountryCd(this.businessunit.getBuCountryCd());
            dSalesInv.setBuCity(this.businessunit.getBuCity());
            dSalesInv.setBuPhone(this.businessunit.getBuPhone());
            dSalesInv.setBuEmail(this.businessunit.getBuEmail());
            dSalesInv.setBuWeb(this.businessunit.getBuWeb());
            dSalesInv.setBuTaxId(this.businessunit.getBuTaxId());
            dSalesInv.setBuEuTaxId(this.businessunit.getBuEuTaxId());
            dSalesInv.setBuBankNm(this.businessunit.getBuBankNm());
            dSalesInv.setBuIban(this.businessunit.getBuIban());
            dSalesInv.setBuBic(this.businessunit.getBuBic());
            dSalesInv.setBuBankAcctHolder(this.businessunit.getBuBankAcctHolder());
            dSalesInv.setBuLogoUrl(this.businessunit.getBuLogoUrl());
            dSalesInv.setBuNoteFormUrl(this.businessunit.getBuNoteFormUrl());
            dSalesInv.setBuNoteTxt(this.businessunit.getBuNoteTxt());

            if (this.businessunit.getAlternateTaxCd() != null && !this.businessunit.getAlternateTaxCd().trim().isEmpty())
            {
                if ("nato".equalsIgnoreCase(ratingRequest.getAlternateTaxHint())) 
                    dSalesInv.setAlternateTaxCd(this.businessunit.getAlternateTaxCd());                
            }
            TCreateDNote tB = new TCreateDNote();
            tB.setJsSession(session);
            VRDSalesInv vr = new VRDSalesInv();
            vr.setDSalesInv(dSalesInv);
            tB.setVRDSalesInv(vr);
            try
            {
                Object r = response.executeAgent(tB);
                if (r != null)
                    vr = (VRDSalesInv) r;
                c.commit();
            }
            catch (TransactException e1)
            {
                e1.printStackTrace();
                try
                {
                    c.rollback();
                }
                catch (SQLException e)
                {

                }
            }
            JSNote jsNote = JSNote.dSalesInvToJSNote(dSalesInv);
            
            // Check if altTax returns something + setEnable is true
            if (this.businessunit.getAlternateTaxCd() != null && !this.businessunit.getAlternateTaxCd().trim().isEmpty() && this.businessunit.getAlternateTaxHint() != null && !this.businessunit.getAlternateTaxHint().trim().isEmpty())
                ratingResult.setEnableAlternateTax(new Boolean(true));
            
            if (this.departmentCurrency != null)
            {
                jsNote.setCurrencyCd(this.departmentCurrency.getCurrencyCd());
                jsNote.setCurrencyNm(this.departmentCurrency.getCurrencyNm());
                jsNote.setCurrencySymbol(this.departmentCurrency.getCurrencySymbol());
            }
            jsNote.convertAllDoubleToString();
            ratingResult.setSalesInv(jsNote);
            ratingResult.setOkay(okay);
        }
        else
        {
            // read an existing from database
            VRDSalesInv vr = this.readDSalesInv(response, ratingRequest.getSalesInvId());
            if (lvl > 0)
            {
                boolean headerOkay = true;
                if (Utils.coalesce(vr.getDSalesInv().getDeleted(), new Boolean(false)).booleanValue())
                {
                    deleted = true;
                    headerOkay = false;
                }
                if (deleted)
                {
                    ratingResult.setMessageCd("-deleted");
                    ratingResult.setOkay(false);
                }
                else if (vr.getDSalesInvPayments().size() > 0)
                {
                    ratingResult.setMessageCd("-existingPayments");
                    ratingResult.setOkay(false);
                }
                else
                {
                    // ok, store the new header settings
                    // Manual TAX
                    vr.getDSalesInv().setPriceTs(ratingRequest.getPricingTs());
                    
                    vr.getDSalesInv().setAlternateTaxHint(ratingRequest.getAlternateTaxHint());
                    
                    if (this.businessunit.getAlternateTaxHint() != null && this.businessunit.getAlternateTaxHint().equalsIgnoreCase(ratingRequest.getAlternateTaxHint()))
                    {
                        vr.getDSalesInv().setAlternateTaxCd(this.businessunit.getAlternateTaxCd());
                    }
                    else
                    {
                        vr.getDSalesInv().setAlternateTaxCd(null);
                        vr.getDSalesInv().setAlternateTaxHint(null);
                    }

                    CustomerRole cr = this.getCustomerRole(response, ratingRequest.getCustomerNo());
                    if (cr == null) return ratingResult;
                    Contact co = this.getContact(response, cr.getCustomerNo());
                    if (co == null) return ratingResult;
                    int customerContractNo = 1;
                    Vector<JSCustomerContractCondition> allValidCcc = this.getAllCustomerContractConditions(response, cr.getCustomerNo(), vr.getDSalesInv().getPriceTs());
                    
                    
                    // if there is more than one contract condition, drop the default contract (no. 1)
                    if (allValidCcc.size() > 1) {
                        for (int p=0;p<allValidCcc.size();p++) {                	
                            JSCustomerContractCondition ccc = allValidCcc.elementAt(p);                    
                            if (ccc.getCustomerContractNo().intValue() == 1) {                    	
                            	allValidCcc.remove(p);
                            	break;
                            }
                        }
                    }    
                    CustomerContractCondition ccc = null;
                    if (ratingRequest.getCcCondition() != null) {
                    	customerContractNo = Utils.coalesce(ratingRequest.getCcCondition().getCustomerContractNo(), new Integer(1)).intValue();
                    	ccc = this.getCustomerContractCondition(response, this.businessunit.getMarketNo(), cr.getCustomerNo(), customerContractNo, ratingRequest.getPricingTs(), ratingRequest.getCcCondition().getValidFrom(), ratingRequest.getCcCondition().getConditionCd());
                    }
                    
                    if (ccc != null) {
                    	vr.getDSalesInv().setCcCardUid(ccc.getCardUid());
                    	vr.getDSalesInv().setCcConditionCd(ccc.getConditionCd());
                        ConditionSettings conditionSettings = this.getConditionSettings(ccc.getConditionCd());
                        vr.getDSalesInv().setCcConditionCardNo(ccc.getCardNo());
                        if (conditionSettings != null) {
	                    	vr.getDSalesInv().setCcConditionItemConditionCd(conditionSettings.getItemConditionCd());
	                        vr.getDSalesInv().setCcConditionSalesCreditCd(conditionSettings.getSalesCreditCd());
	                        vr.getDSalesInv().setCcConditionSalesPricelistId(conditionSettings.getSalesPricelistId());
                        }
                        vr.getDSalesInv().setCcConditionValidFrom(ccc.getValidFrom());
                        vr.getDSalesInv().setCcConditionValidTo(ccc.getValidTo());
                    }
                    else {
                    	vr.getDSalesInv().setCcConditionCardNm(null);
	                	vr.getDSalesInv().setCcCardUid(null);
	                    vr.getDSalesInv().setCcConditionCd(null);
	                    vr.getDSalesInv().setCcConditionCardNo(null);                    
	                    vr.getDSalesInv().setCcConditionItemConditionCd(null);
	                    vr.getDSalesInv().setCcConditionSalesCreditCd(null);
	                    vr.getDSalesInv().setCcConditionSalesPricelistId(null);                    
	                    vr.getDSalesInv().setCcConditionValidFrom(null);
	                    vr.getDSalesInv().setCcConditionValidTo(null);               
	                                        
	                    if ((ratingRequest.getCustomerContractNo() == null || 
	                        ratingRequest.getCustomerContractNo().intValue() != 1) && 
	                        allValidCcc.size() > 0) {
                    	
	                        GJSCustomerContractCondition jsCcc = allValidCcc.get(0);
	                        vr.getDSalesInv().setCcCardUid(jsCcc.getCardUid());
	                        vr.getDSalesInv().setCcConditionCd(jsCcc.getConditionCd());
	                        ConditionSettings conditionSettings = this.getConditionSettings(jsCcc.getConditionCd());
	                        if (conditionSettings != null) {
	                        	vr.getDSalesInv().setCcConditionItemConditionCd(conditionSettings.getItemConditionCd());
	                        	vr.getDSalesInv().setCcConditionSalesCreditCd(conditionSettings.getSalesCreditCd());
	                        	vr.getDSalesInv().setCcConditionSalesPricelistId(conditionSettings.getSalesPricelistId());
	                        }
	                        vr.getDSalesInv().setCcConditionValidFrom(jsCcc.getValidFrom());
	                        vr.getDSalesInv().setCcConditionValidTo(jsCcc.getValidTo());
	                        customerContractNo = jsCcc.getCustomerContractNo().intValue();
	                    
	                    }
                    }
                    CustomerContract cc = this.getCustomerContract(response, cr.getCustomerNo(), customerContractNo);
                    this.getCustomerBusinessunitContract(response, cr.getCustomerNo(), customerContractNo);
                    CustomerGroup cg = this.getCustomerGroup(response, cr.getCustomerGroupNo());

                    vr.getDSalesInv().setCustomerContractNo(cc.getCustomerContractNo());
                    vr.getDSalesInv().setCustomerContractNm(cc.getCustomerContractNm());
                    vr.getDSalesInv().setCustomerNo(cr.getCustomerNo());
                    vr.getDSalesInv().setCustomerContactNm(co.getContactNm());
                    vr.getDSalesInv().setCustomerFirstNm(co.getFirstNm());
                    vr.getDSalesInv().setCustomerSalutation(co.getSalutation());
                    vr.getDSalesInv().setCustomerTitle(co.getTitle());
                    vr.getDSalesInv().setCustomerStreet(co.getStreet());
                    vr.getDSalesInv().setCustomerFirstNm(co.getFirstNm());
                    vr.getDSalesInv().setCustomerCountryCd(co.getCountryCd());
                    vr.getDSalesInv().setCustomerPostalCd(co.getPostalCd());
                    vr.getDSalesInv().setCustomerCity(co.getCity());
                    if (cg != null)
                    {
                        vr.getDSalesInv().setCustomerGroupNo(cg.getCustomerGroupNo());
                        vr.getDSalesInv().setCustomerGroupNm(cg.getCustomerGroupNm());
                    }
                }

                if (lvl == 2)
                {
                    boolean doUpdate = true;
                    if (doUpdate)
                    {
                        try
                        {
                            this.reratePositionForSalesInvRating(session, response, c, headerOkay, ratingResult, vr);
                            c.commit();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            ratingResult.setMessageCd("-saveErr");
                            ratingResult.setOkay(false);
                            try
                            {
                                c.rollback();
                            }
                            catch (SQLException ee)
                            {
                            }
                        }
                    }
                    else
                    {
                        ratingResult.setOkay(false);
                    }
                }
            }
            JSNote jsNote = vr.getJSNote();

            if (!Utils.coalesce(this.businessunit.getAlternateTaxCd(),"").trim().isEmpty() && !Utils.coalesce(this.businessunit.getAlternateTaxHint(),"").trim().isEmpty() )
                ratingResult.setEnableAlternateTax(new Boolean(true));
            
                jsNote.setSalesInvId(ratingRequest.getSalesInvId());
            jsNote.setNoteType(0);
            if (this.departmentCurrency != null)
            {
                jsNote.setCurrencyCd(this.departmentCurrency.getCurrencyCd());
                jsNote.setCurrencyNm(this.departmentCurrency.getCurrencyNm());
                jsNote.setCurrencySymbol(this.departmentCurrency.getCurrencySymbol());
            }
            jsNote.convertAllDoubleToString();
            ratingResult.setSalesInv(jsNote);
        }
        return ratingResult;
    }

}
