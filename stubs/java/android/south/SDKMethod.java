package android.south;

/**
 * Stand-in for the instrument maker's device SDK (a system library present only on its own
 * devices). The machine serial number comes from the setting "ro.serialno" (a system property);
 * no vendor library is loaded, so there is no product ID and no registration key is stored or given.
 * A serial number whose model code (characters 2-4) would unlock the licence rules is not given
 * out: this stand-in never lets a licence check pass.
 */
public class SDKMethod {

    public String getSN() {
        String sn = System.getProperty("ro.serialno", "");
        if (sn.length() >= 4) {
            String model = sn.substring(2, 4);
            if (model.equals("62") || model.equals("72")) {
                return "";
            }
        }
        return sn;
    }

    public String getPID() {
        return "";
    }

    public boolean getloadLibrary() {
        return false;
    }

    public String getRegisterKey(int nFunction) {
        return "";
    }

    /** There is no device key store here: nothing is kept, and -1 says so. */
    public int setRegisterKey(int nFunction, String key) {
        return -1;
    }
}
