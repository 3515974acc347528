/*
 * Declares data access for IZamowienie records and for IWydatek entries, and an IWydatek can also
 * be created without an IZamowienie. Both kinds can be listed either by IOkres or by a date range,
 * fetched by id, stored and removed. storeWydatekDoZamowienia is a second store path for IWydatek
 * next to storeWydatek, finishZamowienie is an operation separate from storing, and
 * removeZamowienie reports its outcome as a boolean.
 */
package pl.norlato.rew.dao;

import java.util.Collection;
import java.util.Date;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.rew.data.IOkres;
import melrovel.pl.norlato.rew.data.IWydatek;
import melrovel.pl.norlato.rew.data.IZamowienie;

public interface IZamowieniaDAO extends IBaseDAO{
	
	public IZamowienie createZamowienieInstance() throws Exception;
	public IWydatek createWydatekInstance() throws Exception;
	public IWydatek createWydatekWithoutZamowienieInstance() throws Exception;
	
	public Collection getAllZamowienia(IOkres okres) throws Exception;
	public Collection getAllZamowieniaByDates(Date dateFrom, Date dateTo) throws Exception;
	
	public Collection getAllWydatki(IOkres okres) throws Exception;
	public Collection getAllWydatkiByDates(Date dateFrom, Date dateTo) throws Exception;
	
	public IZamowienie getZamowienieByID(long objId) throws Exception;
	public IWydatek getWydatekByID(long objId) throws Exception;
	
	public IZamowienie storeZamowienie(IZamowienie obj) throws Exception;
	public IWydatek storeWydatek(IWydatek obj) throws Exception;
	public IWydatek storeWydatekDoZamowienia(IWydatek obj) throws Exception;
	public void finishZamowienie(IZamowienie obj) throws Exception;
	public boolean removeZamowienie(IZamowienie obj) throws Exception;
	public void removeWydatek(IWydatek obj) throws Exception;
	
}
