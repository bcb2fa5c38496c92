/*
 * Mutable holder for an EMV setup. It keeps lists of EMVApp, EMVCapk and EMVRevoc entries, one
 * EMV_Param and one EMV_TransData whose values are read and written through one-line pass-through
 * accessors, and an enabled flag and a flag byte stored here. Getters hand out the live lists and
 * objects, not copies, so changes made through them alter this config.
 */
package emv.data;

import com.symevan.emv.EMVApp;
import com.symevan.emv.EMVCapk;
import com.symevan.emv.EMVRevoc;
import com.symevan.emv.EMV_Param;
import com.symevan.emv.EMV_TransData;

import java.util.ArrayList;
import java.util.List;

public class EmvConfig {
   /**
    * Raw List types: the add methods take only EMVApp, EMVCapk or EMVRevoc, but elements read
    * through the getters come back as Object and must be cast.
    */
   public List applications = new ArrayList();
   public List capks = new ArrayList();
   public List revocations = new ArrayList();
   /**
    * Created along with the config, and no method in this class replaces emvParam or transData, so
    * every accessor works on these same instances.
    */
   public EMV_Param emvParam = new EMV_Param();
   public EMV_TransData transData = new EMV_TransData();
   /**
    * enabled starts false and emvFlag starts 0; both live here, not in EMV_Param.
    */
   public boolean enabled = false;
   public byte emvFlag = 0;

   public final EMV_Param getEmvParam() {
      return this.emvParam;
   }

   public final EMV_TransData getTransactionData() {
      return this.transData;
   }

   /**
    * Nothing is cached here: each call reads straight from EMV_Param, so it reflects its current
    * value.
    */
   public byte getParamByte() {
      return this.emvParam.l();
   }

   public String getTransData() {
      return this.transData.f();
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public List getApplications() {
      return this.applications;
   }

   public void addApplication(EMVApp application) {
      this.applications.add(application);
   }

   public void removeApplication(EMVApp application) {
      // List.remove drops only the first element equal to the argument, so an entry added twice
      // stays once.
      this.applications.remove(application);
   }

   public int getTransInt() {
      return this.transData.b();
   }

   public String getParamStringA() {
      return this.emvParam.a();
   }

   public void setTransIntValue(int param) {
      this.transData.g(param);
   }

   public List getCapks() {
      return this.capks;
   }

   public void addCapk(EMVCapk capk) {
      this.capks.add(capk);
   }

   public String getParamStringB() {
      return this.emvParam.b();
   }

   public void setParamTextOne(String param) {
      this.emvParam.m(param);
   }

   public String getParamStringC() {
      return this.emvParam.c();
   }

   public void setParamTextTwo(String param) {
      this.emvParam.n(param);
   }

   public String getParamStringD() {
      return this.emvParam.d();
   }

   public void setParamTextThree(String param) {
      this.emvParam.o(param);
   }

   public String getParamStringE() {
      return this.emvParam.e();
   }

   public void setParamTextFour(String param) {
      this.emvParam.p(param);
   }

   public String getParamStringF() {
      return this.emvParam.f();
   }

   public void setParamTextFive(String param) {
      this.emvParam.q(param);
   }

   public int getTransIntTwo() {
      return this.transData.c();
   }

   public void setParamTextSix(String param) {
      this.emvParam.r(param);
   }

   public List getRevocations() {
      return this.revocations;
   }

   public void addRevocation(EMVRevoc revocation) {
      this.revocations.add(revocation);
   }

   public void setTransIntTwo(int param) {
      this.transData.h(param);
   }

   public void setEnabled(boolean flag) {
      this.enabled = flag;
   }

   public byte getEmvFlag() {
      return this.emvFlag;
   }

   public void setEmvFlag(byte flag) {
      this.emvFlag = flag;
   }

   public String getParamStringG() {
      return this.emvParam.g();
   }

   public void setParamTextSeven(String param) {
      this.emvParam.s(param);
   }

   public String getParamStringH() {
      return this.emvParam.h();
   }

   public void setParamTextEight(String param) {
      this.emvParam.t(param);
   }

   /**
    * Accessors map to EMV_Param methods exactly as written, and matching suffixes do not pair
    * them: getParamByteTwo reads i() while setParamByteTwo writes w().
    */
   public byte getParamByteTwo() {
      return this.emvParam.i();
   }

   public void setParamByteOne(byte param) {
      this.emvParam.u(param);
   }

   public String getParamStringI() {
      return this.emvParam.j();
   }

   public void setParamTextNine(String param) {
      this.emvParam.v(param);
   }

   public byte getParamByteThree() {
      return this.emvParam.k();
   }

   public void setParamByteTwo(byte param) {
      this.emvParam.w(param);
   }

   public String getTransString() {
      return this.transData.d();
   }

   public void setTransText(String param) {
      this.transData.i(param);
   }

   public void removeCapk(EMVCapk capk) {
      this.capks.remove(capk);
   }

   public void setTransTextTwo(String param) {
      this.transData.j(param);
   }

   public void removeRevocation(EMVRevoc revocation) {
      this.revocations.remove(revocation);
   }

   public void setParamByteThree(byte param) {
      this.emvParam.x(param);
   }
}
