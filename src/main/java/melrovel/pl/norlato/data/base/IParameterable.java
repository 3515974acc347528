/*
 * Ten free string parameters. Each slot can be reached by its own getter and setter or by index
 * through getParam and setParam, and each has a key constant under the parameterable. prefix.
 */
package melrovel.pl.norlato.data.base;

public interface IParameterable
{
    /**
     * Number of parameter slots, matching the ten numbered getters and the ten PARAM_ keys.
     */
    int PARAMETERS_COUNT = 10;
    
    String PARAM_PARAM1 = "parameterable.param1";
    String PARAM_PARAM2 = "parameterable.param2";
    String PARAM_PARAM3 = "parameterable.param3";
    String PARAM_PARAM4 = "parameterable.param4";
    String PARAM_PARAM5 = "parameterable.param5";
    String PARAM_PARAM6 = "parameterable.param6";
    String PARAM_PARAM7 = "parameterable.param7";
    String PARAM_PARAM8 = "parameterable.param8";
    String PARAM_PARAM9 = "parameterable.param9";
    String PARAM_PARAM10 ="parameterable.param10";
    
    
    String getParam1();
    void setParam1(String v);
    String getParam2();
    void setParam2(String v);
    String getParam3();
    void setParam3(String v);    
    String getParam4();
    void setParam4(String v);
    String getParam5();
    void setParam5(String v);
    String getParam6();
    void setParam6(String v);
    String getParam7();
    void setParam7(String v);
    String getParam8();
    void setParam8(String v);
    String getParam9();
    void setParam9(String v);
    String getParam10();
    void setParam10(String v);
    /**
     * Index-based access to the same ten slots. The interface leaves the range of idx, such as
     * whether it starts at 0 or 1, to implementations.
     */
    String getParam(int idx);
    void setParam(int idx, String v);    
}
