package pl.norlato.application.util;

/**
 * Klasa liczaca kat din
 */
public class DINUtil {

	/**
	 * Rows are the combined weight/height index after skill and age correction, columns are the
	 * shoe index; -1 marks a cell with no value.
	 */
	private static final double isoTable[][] = {
		{0.75,0.75,-1  ,-1  ,-1  ,-1  }, //0
		{1   ,1   ,0.75,-1  ,-1  ,-1  }, //1
		{1.5 ,1.25,1   ,-1  ,-1  ,-1  }, //2
		{1.75,1.5 ,1.25,1.25,-1  ,-1  }, //3
		{2.25,2   ,1.75,1.5 ,1.5 ,-1  }, //4
		{2.75,2.5 ,2.25,2   ,1.75,1.75}, //5
		{3.5,3,2.75,2.5,2.25,2}, //6  
		{-1,3.5,3,3,2.75,2.25}, //7  
		{-1,4.5,4,3.5,3.5,3}, //8  
		{-1,5.5,5,4.5,4,3.5}, //9
		{-1,6.5,6,5.5,5,4.5}, //10
		{-1,7.5,7,6.5,6,5.5}, //11
		{-1,-1,8.25,8,7,6.5}, //12
		{-1,-1,10,9.5,8.5,8}, //13
		{-1,-1,11.5,11,10,9.5} //14
	};
	/*
	 * Metoda obliczajaca kat din
	 */
	public static Double countDin(int weightIndex,int heightIndex,int shoeIndex,int skilIndex,int ageIndex){
		int index=Math.min(weightIndex,heightIndex);
		int shoe=shoeIndex;
		int cor=skilIndex;
		// An index of -1 means nothing is chosen there (weight, height, shoe or skill), so there
		// is no setting.
		if(index<0||shoe<0||cor<0)return null;
		if(ageIndex>=5){
			cor--;
		}
		// Only a negative sum is clamped; a sum above 14 or a shoe index above 5 throws
		// ArrayIndexOutOfBoundsException.
		index = index+cor;
		if(index<0){
			index=0;
		}
		double din= isoTable[index][shoe];
		// A -1 cell comes back as null, so callers must handle a missing setting.
		if(din<0)return null;
		return din;
	}

}
