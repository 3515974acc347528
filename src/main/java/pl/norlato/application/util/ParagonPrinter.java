/*
 * Sends a bill's positions to a fiscal printer as one receipt. print builds a fiscal position for
 * each position worth printing, passes the list through testFiscalPositions, stores it under the
 * bill number, may open the cash drawer, and closes the fiscal manager in finally.
 */
package pl.norlato.application.util;

import java.util.ArrayList;
import java.util.List;

import melrovel.pl.norlato.data.facture.IBill;
import melrovel.pl.norlato.data.facture.IBillNamePosition;
import melrovel.pl.norlato.data.facture.IBillPosition;
import melrovel.pl.norlato.fiscal.DefaultFiscalPosition;
import melrovel.pl.norlato.fiscal.FiscalManager;
import melrovel.pl.norlato.fiscal.FiscalPosition;

import pl.norlato.fiscal.FiscalException;
import pl.norlato.fiscal.FiscalManagerData;
import pl.norlato.fiscal.FiscalManagerFactory;

/**
 * Klasa z metodami pomocniczymi do drukowania paragonow na drukarce fiskalnej
 */
public class ParagonPrinter {
	/**
	 * Drukuje paragon
	 */
	public static void print(FiscalManagerData fiscalManagerData, IBill bill)throws Exception{
		// Position 0 is read before the try, so a bill with no positions fails here before any
		// fiscal manager is opened.
		System.out.println("vat "+bill.getBillPositionAt(0).getTax());
		FiscalManager fm = null;
		try{
			fm = FiscalManagerFactory.getFiscalManager(fiscalManagerData);
			List list = new ArrayList();
			for(int i = 0 ;i < bill.getBillPositionCount();i++){
				IBillPosition billPosition = bill.getBillPositionAt(i);
				// Positions with brutto below 0.01, zero and negative ones included, are left off
				// the receipt.
				if(billPosition.getBrutto()<0.01){
					continue;
				}
				String name = billPosition.getName();
				if(billPosition instanceof IBillNamePosition){
					name = ((IBillNamePosition)billPosition).getBillPositionName();
				}
				if(fiscalManagerData.isPrefix()){
					name = fiscalManagerData.getPrefix()+name;
				}
				// The 40-character limit is applied after the prefix, so a 10-character prefix
				// leaves 30 characters of the item name.
				if(name.length()>40){
					name = name.substring(0,40);
				}
				FiscalPosition fiscalPosition = new DefaultFiscalPosition(name,
						billPosition.getTax().getStoreValue(),billPosition.getQuantity(),billPosition.getBrutto());
				list.add(fiscalPosition);
			}
			testFiscalPositions(list, bill.getNumber());
			fm.storeFiscalPositions(list,bill.getNumber());
			// The cash drawer opens only for a local printer with openCash set.
			if(!fiscalManagerData.isRemote()){
				if(fiscalManagerData.isOpenCash()){
					fm.openCash();
				}
			}
		}finally{
			if(fm != null){
				try{
					// A FiscalException on close is ignored so it cannot replace an exception
					// thrown while printing.
					fm.close();
				}catch(FiscalException e){
				}
			}
		}
	}
	// metoda do testu danych
	public static void testFiscalPositions(List fiscalPositions,String systemNumber)throws FiscalException{
		// Only logs each position and the sum of getBruttoQuantity values; nothing here throws
		// FiscalException, so the list is never rejected.
		int positionCount = fiscalPositions.size();
		double totalBrutto = 0;
		for(int i = 0 ;i < positionCount;i++){
			FiscalPosition fiscalPosition = (FiscalPosition)fiscalPositions.get(i);
			System.out.println(fiscalPosition.getName()+" "+fiscalPosition.getQuantity()+" "+fiscalPosition.getBrutto()+" "+fiscalPosition.getBruttoQuantity());
			totalBrutto = totalBrutto + fiscalPosition.getBruttoQuantity();
		}
		System.out.println("Total brutto: "+totalBrutto);
	}

}
