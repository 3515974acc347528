package com.zenronor.volser;

/**
 * Demonstrates accessing the Microsoft Volume Serial Number for a Windows
 * drive.
 *
 */

public final class Volser {
   // ------------------------------ FIELDS ------------------------------

   private static final boolean DEBUGGING = true;

   /**
    * embedded Copyright notice
    */
   public static final String EMBEDDED_COPYRIGHT =

         "copyright (c) 2007-2008 Example Author, Example Software, http://software.example";

   /**
    * release date of the class
    */
   private static final String RELEASE_DATE = "2008-09-23";

   /**
    * version string of the class
    */
   public static final String VERSION_STRING = "1.1";


   // ------------------------------ INITIALIZATION ------------------------------

   static {
      // Loaded once on class initialization; getVolser is unusable if nativevolser cannot be
      // found.
      System.loadLibrary( "nativevolser" );
   }


   // --------------------------- STATIC METHODS ---------------------------

   /**
    * read the VOLSER
    *
    * @param driveSpec 3-character string containing drive letter and :\ e.g. C:\
    *
    * @return VOLSER
    */
   public static native int getVolser( String driveSpec );


   /**
    * Test wrapper
    *
    * @param args not used
    */
   public static void main( String[] args ) {
      // The drive spec must be the three-character form, letter, colon and backslash, as the
      // getVolser doc requires.
      final int volser = getVolser( "C:\\" );
      System.out.println( Integer.toHexString( volser ) );

      // Unsigned shift, so a serial with the top bit set still gives a positive high half, e.g.
      // 0xA1B2C3D4 gives a1b2.
      final int high = volser >>> 16;
      // Lower 16 bits; 0xA1B2C3D4 gives c3d4, printed as "a1b2:c3d4". Leading zeros are dropped by
      // toHexString.
      final int low = volser & 0xffff;

      final String hexVolser = Integer.toHexString( high ) + ":" + Integer.toHexString( low );

      System.out.println( "4-byte Volume serial number for drive C: is " + hexVolser );
   }

}
