/*
 * Static helpers that run the database routines behind account lookup and a transaction's
 * lifecycle on a connection the caller supplies and keeps ownership of. posListaKont turns result
 * rows into TermaBukowinaKonto objects, and posTransakcjaStart returns a new transaction ID. That
 * ID is passed as the first parameter to posTransakcjaLinia for each line and then to
 * posTransakcjaEnd or posTransakcjaUndo, which return a status. Each method prepares, runs and
 * closes its own statement and keeps no state between calls.
 */
package pl.norlato.termaBukowina;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.LinkedList;
import java.util.List;

public class TermaBukowinaDatabaseUtil {

  /**
   * The three placeholders are bound in order: room number, card number, name.
   */
  public static final String POS_LISTA_KONT = "SELECT * FROM POS_LISTAKONT (?, ?, ?)";

  public static final String POS_TRANSAKCJA_START = "SELECT * FROM POS_TRANSAKCJA_START (0)";
  
  /**
   * JDBC escape call syntax with fifteen positional parameters; posTransakcjaLinia fills them by
   * index, so any change here must keep that order in step.
   */
  public static final String POS_TRANSAKCJA_LINIA = "{call POS_TRANSAKCJA_LINIA (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";
  
  public static final String POS_TRANSAKCJA_END = "SELECT * FROM POS_TRANSAKCJA_END (?)";
  
  public static final String POS_TRANSAKCJA_UNDO = "SELECT * FROM POS_TRANSAKCJA_UNDO (?)";
  
  public TermaBukowinaDatabaseUtil() {
  }

  /**
   * Returns one account per result row in row order; a query with no rows gives an empty list,
   * never null.
   */
  public static List<TermaBukowinaKonto> posListaKont(Connection conn, String numerPokoju,
      String numerKarty,
      String nazwa) throws Exception {
    PreparedStatement ps = conn.prepareStatement(POS_LISTA_KONT);
    ps.setString(1,numerPokoju);
    ps.setString(2,numerKarty);
    ps.setString(3,nazwa);
    ResultSet rs = ps.executeQuery();
    List<TermaBukowinaKonto> list = new LinkedList<TermaBukowinaKonto>();
    while(rs.next()){
      // getInt yields 0 for SQL NULL, so wasNull is what tells a real 0 from a missing value; a
      // NULL OSOBA_ID becomes null here rather than 0.
      Integer osoba_id = rs.getInt("OSOBA_ID");
      if (rs.wasNull())
        osoba_id = null;
      
      Integer pokoj_id = rs.getInt("POKOJ_ID");
      if (rs.wasNull())
        pokoj_id = null;
      
      Integer grupa_id = rs.getInt("GRUPA_ID");
      if (rs.wasNull())
        grupa_id = null;
 
      Integer meldunek_id = rs.getInt("MELDUNEK_ID");
      if (rs.wasNull())
        meldunek_id = null;

      // String columns need no wasNull check because getString already returns null for SQL NULL.
      String xopis = rs.getString("XOPIS");
      
      Double osoba_limit = rs.getDouble("OSOBA_LIMIT");
      if (rs.wasNull())
        osoba_limit = null;

      String xwiadomosc = rs.getString("XWIADOMOSC");
      String xadres = rs.getString("XADRES");
      String xnip = rs.getString("XNIP");
      String xpesel = rs.getString("XPESEL");
      list.add(new TermaBukowinaKonto(osoba_id, pokoj_id, grupa_id,
          meldunek_id, xopis, osoba_limit, xwiadomosc, xadres, xnip, xpesel));
    }
    // Each account is written to standard output using its toString format.
    for(TermaBukowinaKonto o : list)
      System.out.println(o);
    
    rs.close();
    ps.close();
    return list;
  }
  
  /**
   * Reads only the first row; returns null when there is no row or NEW_TRANSAKCJA_ID is NULL.
   */
  public static Integer posTransakcjaStart(Connection conn) throws Exception {
    Integer result = null;
    PreparedStatement ps = conn.prepareStatement(POS_TRANSAKCJA_START);
    ResultSet rs = ps.executeQuery();
    if (rs.next()) {
      result = rs.getInt("NEW_TRANSAKCJA_ID");
      if (rs.wasNull())
        result = null;
    }
    
    rs.close();
    ps.close();
    return result;
  }
  
  /**
   * bukowinaKonto must not be null, since its getters are called without a check; each null ID on
   * it is sent as -1, so an account with pokoj_id null sends -1 at position 3.
   */
  public static void posTransakcjaLinia(Connection conn, int idTransakcji,
      TermaBukowinaKonto bukowinaKonto, int lineID, int posID, String nazwa,
      double ilosc, double cena, String stawkaVat, int statusFiskalny) throws Exception {
    System.out.println("BEGIN POS_TRANSAKCJA_LINIA: " + lineID);
    CallableStatement cs = conn.prepareCall(POS_TRANSAKCJA_LINIA);
    cs.setInt(1, idTransakcji);
    
    if (bukowinaKonto.getOsoba_id() != null)
      cs.setInt(2, bukowinaKonto.getOsoba_id());
    else
      cs.setInt(2, -1);
    
    if (bukowinaKonto.getPokoj_id() != null)
      cs.setInt(3, bukowinaKonto.getPokoj_id());
    else
      cs.setInt(3, -1);
      
    if (bukowinaKonto.getGrupa_id() != null)
      cs.setInt(4, bukowinaKonto.getGrupa_id());
    else
      cs.setInt(4, -1);
    
    if (bukowinaKonto.getMeldunek_id() != null)
      cs.setInt(5, bukowinaKonto.getMeldunek_id());
    else
      cs.setInt(5, -1);
    
    // Position 6 always receives -1, whatever the account holds.
    cs.setInt(6, -1);
    
    cs.setDouble(7, lineID);
    
    cs.setInt(8, posID);
    
    cs.setString(9, nazwa);
    
    cs.setDouble(10, ilosc);
    
    cs.setDouble(11, cena);
    
    // Position 12 is sent as an SQL NULL of DECIMAL type, and position 13 always carries the fixed
    // currency code "PLN".
    cs.setNull(12, Types.DECIMAL);
    
    cs.setString(13, "PLN");
    
    cs.setString(14, stawkaVat);
    
    cs.setInt(15, statusFiskalny);
    
    // The routine's result is not read, so this method reports failure only by throwing.
    cs.execute();
    cs.close();
    System.out.println("END   POS_TRANSAKCJA_LINIA: " + lineID);
  }
  
  /**
   * Returns ENDSTATUS from the first row, or null when there is no row or the column is NULL.
   */
  public static Integer posTransakcjaEnd(Connection conn, int idTransakcji) throws Exception {
    
    Integer result = null;
    PreparedStatement ps = conn.prepareStatement(POS_TRANSAKCJA_END);
    ps.setInt(1, idTransakcji);
    ResultSet rs = ps.executeQuery();
    if (rs.next()) {
      result = rs.getInt("ENDSTATUS");
      if (rs.wasNull())
        result = null;
    }
    
    rs.close();
    ps.close();
    
    return result;
  }  
  
  /**
   * Same shape as posTransakcjaEnd but runs the undo routine; the status also comes from
   * ENDSTATUS.
   */
  public static Integer posTransakcjaUndo(Connection conn, int idTransakcji) throws Exception {
    
    Integer result = null;
    PreparedStatement ps = conn.prepareStatement(POS_TRANSAKCJA_UNDO);
    ps.setInt(1, idTransakcji);
    ResultSet rs = ps.executeQuery();
    if (rs.next()) {
      result = rs.getInt("ENDSTATUS");
      if (rs.wasNull())
        result = null;
    }
    
    rs.close();
    ps.close();
    
    return result;
  }   
}
