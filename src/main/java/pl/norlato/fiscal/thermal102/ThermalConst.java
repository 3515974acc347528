package pl.norlato.fiscal.thermal102;

public class ThermalConst {
	public static final char ENQ='\u0005';
	public static final char BEL='\u0007';
	public static final char CAN='\u0018';
	public static final char DLE='\u0010';
	public static final char ESC='\u001b'; 															//Query prefix and suffix
	public static final char P='P';
	public static final char CR='\r';
	public static final char FF='\u00FF';
	public static final char SO='\u000E';
	public static final char DC4='\u0014';
	public static final char SLASH='/';
	public static final char BACK_SLASH='\\';
	public static final String queryPrefix=Character.toString(ESC)+P;								//query prefix
	public static final String querySuffix=Character.toString(ESC)+BACK_SLASH;						//query suffix
	public static final String responsePrefix=queryPrefix;
	public static final String responseSuffix=querySuffix;
	public static final double ptuZW=ThermalUtil.round(1.0);										//value zw
	public static final double ptuNA=ThermalUtil.round(1.01);										//value na

}
