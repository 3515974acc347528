/*
 * Contract for a dated entity holding begin and finish dates and alarm and warning limits, plus a
 * separate nullable PLN pair gated by a Boolean flag; update copies another instance in, and find
 * matches against one.
 */
package melrovel.pl.norlato.rew.data;

import java.util.Date;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IAbstractEntityCM;

public interface IOkres extends IAbstractEntityCM
{
	/**
	 * Okres starts its fields from these, so a fresh instance has alarm 30000 over warning 28000,
	 * and 130000 over 100000 in PLN.
	 */
	double DEFAULT_alarm = 30000; 
	double DEFAULT_warning = 28000;
	double DEFAULT_alarmPLN = 130000; 
	double DEFAULT_warningPLN = 100000;
	
	String PARAM_NAME = "okres.name"; 
	
	public void update(IOkres okres);
	public boolean find(IOkres okres) throws PatternSyntaxException;
	
	public Date getBeginDate();
	public void setBeginDate(Date date);
	
	public Date getFinishDate();
	public void setFinishDate(Date date);
	
	public double getAlarm();
	public void setAlarm(double alarm);
	
	public double getWarning();
	public void setWarning(double warning);
	
	public boolean isUseAlarmPLN();
	public Boolean getUseAlarmPLN();
	public void setUseAlarmPLN(Boolean use);

	public Double getAlarmPLN();
	public void setAlarmPLN(Double alarm);
	
	public Double getWarningPLN();
	public void setWarningPLN(Double warning);
}
