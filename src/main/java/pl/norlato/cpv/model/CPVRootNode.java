/*
 * Builds the main classification dictionary as a Swing tree. Records are read from a file, sorted
 * and cut down in demo mode, and each one is then attached under its nearest existing ancestor. A
 * record's level is the deepest of its seven level fields that is set, from dzial down to
 * precyzja3. Each node is indexed by that level's value and by its code. A record's parent must
 * already be indexed when the record is reached, so the order of the sorted list matters. One
 * shared instance is built lazily and reused.
 */
package pl.norlato.cpv.model;

import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing2.tree.JSTreeNode;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import pl.norlato.application.base.AppMain;

public class CPVRootNode extends JSTreeNode implements JTreeComboBoxNode {

    /**
     * Number of leading sorted records kept when isDemo is set; the loaded file must hold at least
     * this many, or the copy loop fails on get.
     */
    private static final int DEMO_COUNT = 993;
    
    private static CPVRootNode cpvRootNode = null;
    /**
     * Read by this constructor and by the supplementary root's constructor, so it must be set
     * before the first getInstance call; changing it later does not rebuild instances that already
     * exist.
     */
    public static boolean isDemo = false;

    /**
     * Sorted records in tree-building order; in demo mode this is a truncated copy of what
     * loadFromFile returned.
     */
    private List cpvList;

    /**
     * Each level index maps the Integer value of one level field to the node built for a record at
     * that level; a duplicate value replaces the earlier entry here, while both nodes stay in the
     * tree.
     */
    private Hashtable dzialHashtable = new Hashtable();

    private Hashtable grupaHashtable = new Hashtable();

    private Hashtable klasaHashtable = new Hashtable();

    private Hashtable kategoriaHashtable = new Hashtable();

    private Hashtable precyzja1Hashtable = new Hashtable();

    private Hashtable precyzja2Hashtable = new Hashtable();

    private Hashtable precyzja3Hashtable = new Hashtable();

    /**
     * Maps each record's code string to its node, across all levels.
     */
    private Hashtable allHashtable = new Hashtable();
    
    /**
     * Builds the tree on the first call only; every later call returns that same instance,
     * whatever main is passed.
     */
    public static CPVRootNode getInstance ( AppMain main ) throws Exception {
        if (cpvRootNode == null) {
            cpvRootNode = new CPVRootNode(main);
        }
        return cpvRootNode;
    }
    
    private CPVRootNode ( AppMain main ) throws Exception {
        super("S\u0142ownik Podstawowy");
        List cpvListTemp = loadFromFile();
        // Demo mode copies only the first DEMO_COUNT entries of the sorted list.
        if (isDemo) {
            cpvList = new ArrayList(DEMO_COUNT);
            for (int i=0;i<DEMO_COUNT;i++) {
                cpvList.add(cpvListTemp.get(i));
            }
        } else {
            cpvList = cpvListTemp;            
        }
        // The if-chain tests the deepest level first, so a record with both precyzja3 and
        // precyzja2 set becomes a precyzja3 node; a record with none of the seven fields set gets
        // no node.
        for (int i=0;i<cpvList.size();i++) {
            CPVData cpvData = (CPVData)(cpvList.get(i));
            if (cpvData.getPrecyzja3() != null) {
                CPVTreeNode cpvTreeNode = new CPVTreeNode(cpvData);
                CPVTreeNode parentCPVTreeNode = null;
                precyzja3Hashtable.put(cpvData.getPrecyzja3(),cpvTreeNode);
                allHashtable.put(cpvData.getCode(),cpvTreeNode);
                // The parent lookup reads only the index tables, so the parent must have been
                // indexed by an earlier iteration.
                parentCPVTreeNode = getParentTreeNode(cpvData);

                parentCPVTreeNode.add(cpvTreeNode);                
            } else if (cpvData.getPrecyzja2() != null) {
                CPVTreeNode cpvTreeNode = new CPVTreeNode(cpvData);
                CPVTreeNode parentCPVTreeNode = null;
                precyzja2Hashtable.put(cpvData.getPrecyzja2(),cpvTreeNode);
                allHashtable.put(cpvData.getCode(),cpvTreeNode);
                parentCPVTreeNode = getParentTreeNode(cpvData);

                parentCPVTreeNode.add(cpvTreeNode);                
            } else if (cpvData.getPrecyzja1() != null) {
                CPVTreeNode cpvTreeNode = new CPVTreeNode(cpvData);
                CPVTreeNode parentCPVTreeNode = null;
                precyzja1Hashtable.put(cpvData.getPrecyzja1(),cpvTreeNode);
                allHashtable.put(cpvData.getCode(),cpvTreeNode);
                parentCPVTreeNode = getParentTreeNode(cpvData);

                parentCPVTreeNode.add(cpvTreeNode);                
            } else if (cpvData.getKategoria() != null) {
                CPVTreeNode cpvTreeNode = new CPVTreeNode(cpvData);
                CPVTreeNode parentCPVTreeNode = null;
                kategoriaHashtable.put(cpvData.getKategoria(),cpvTreeNode);
                allHashtable.put(cpvData.getCode(),cpvTreeNode);
                parentCPVTreeNode = getParentTreeNode(cpvData);

                parentCPVTreeNode.add(cpvTreeNode);                
            } else if (cpvData.getKlasa() != null) {
                CPVTreeNode cpvTreeNode = new CPVTreeNode(cpvData);
                CPVTreeNode parentCPVTreeNode = null;
                klasaHashtable.put(cpvData.getKlasa(),cpvTreeNode);
                allHashtable.put(cpvData.getCode(),cpvTreeNode);
                parentCPVTreeNode = getParentTreeNode(cpvData);

                parentCPVTreeNode.add(cpvTreeNode);                
            } else if (cpvData.getGrupa() != null) {
                CPVTreeNode cpvTreeNode = new CPVTreeNode(cpvData);
                CPVTreeNode parentCPVTreeNode = null;
                grupaHashtable.put(cpvData.getGrupa(),cpvTreeNode);
                allHashtable.put(cpvData.getCode(),cpvTreeNode);
                parentCPVTreeNode = getParentTreeNode(cpvData);

                parentCPVTreeNode.add(cpvTreeNode);                
            } else if (cpvData.getDzial() != null) {
                CPVTreeNode cpvTreeNode = new CPVTreeNode(cpvData);
                dzialHashtable.put(cpvData.getDzial(),cpvTreeNode);
                allHashtable.put(cpvData.getCode(),cpvTreeNode);

                add(cpvTreeNode);
            }
       }
    }
    
    /**
     * Walks upward one level at a time and stops at the first index hit, so a missing intermediate
     * node makes the record attach to a higher ancestor. Example: a precyzja2 record whose
     * precyzja1 value has no node tries the kategoria table next, then klasa, and so on. Returns
     * null when nothing matches, including for dzial records, which the constructor attaches to
     * the root instead.
     */
    public CPVTreeNode getParentTreeNode ( CPVData cpvData ) {
        CPVTreeNode parentCPVTreeNode = null;
        if (cpvData.getPrecyzja3() != null) {
            parentCPVTreeNode = getPrecyzja2TreeNode(cpvData.getPrecyzja2());
        } 

        if (parentCPVTreeNode == null && cpvData.getPrecyzja2() != null) {
            parentCPVTreeNode = getPrecyzja1TreeNode(cpvData.getPrecyzja1());
        } 

        if (parentCPVTreeNode == null && cpvData.getPrecyzja1() != null) {
            parentCPVTreeNode = getKategoriaTreeNode(cpvData.getKategoria());
        } 

        if (parentCPVTreeNode == null && cpvData.getKategoria() != null) {
            parentCPVTreeNode = getKlasaTreeNode(cpvData.getKlasa());
        } 

        if (parentCPVTreeNode == null && cpvData.getKlasa() != null) {
            parentCPVTreeNode = getGrupaTreeNode(cpvData.getGrupa());
        } 

        if (parentCPVTreeNode == null && cpvData.getGrupa() != null) {
            parentCPVTreeNode = getDzialTreeNode(cpvData.getDzial());
        } 

        return parentCPVTreeNode;
    }
    
    /**
     * Returns null when no node was indexed for this value; the other level lookups below work the
     * same way.
     */
    public CPVTreeNode getDzialTreeNode ( Integer dzial ) {
        CPVTreeNode cpvTreeNode = null;
        Object o = dzialHashtable.get(dzial);
        if (o != null) cpvTreeNode = (CPVTreeNode)o;
        return cpvTreeNode;
    }
    
    public CPVTreeNode getGrupaTreeNode ( Integer grupa ) {
        CPVTreeNode cpvTreeNode = null;
        Object o = grupaHashtable.get(grupa);
        if (o != null) cpvTreeNode = (CPVTreeNode)o;
        return cpvTreeNode;
    }
    
    public CPVTreeNode getKlasaTreeNode ( Integer klasa ) {
        CPVTreeNode cpvTreeNode = null;
        Object o = klasaHashtable.get(klasa);
        if (o != null) cpvTreeNode = (CPVTreeNode)o;
        return cpvTreeNode;
    }
    
    public CPVTreeNode getKategoriaTreeNode ( Integer kategoria ) {
        CPVTreeNode cpvTreeNode = null;
        Object o = kategoriaHashtable.get(kategoria);
        if (o != null) cpvTreeNode = (CPVTreeNode)o;
        return cpvTreeNode;
    }
    
    public CPVTreeNode getPrecyzja1TreeNode ( Integer precyzja1 ) {
        CPVTreeNode cpvTreeNode = null;
        Object o = precyzja1Hashtable.get(precyzja1);
        if (o != null) cpvTreeNode = (CPVTreeNode)o;
        return cpvTreeNode;
    }
    
    public CPVTreeNode getPrecyzja2TreeNode ( Integer precyzja2 ) {
        CPVTreeNode cpvTreeNode = null;
        Object o = precyzja2Hashtable.get(precyzja2);
        if (o != null) cpvTreeNode = (CPVTreeNode)o;
        return cpvTreeNode;
    }
    
    public CPVTreeNode getPrecyzja3TreeNode ( Integer precyzja3 ) {
        CPVTreeNode cpvTreeNode = null;
        Object o = precyzja3Hashtable.get(precyzja3);
        if (o != null) cpvTreeNode = (CPVTreeNode)o;
        return cpvTreeNode;
    }

    public List getCpvList() {
        return cpvList;
    }

    public Hashtable getDzialHashtable() {
        return dzialHashtable;
    }

    public Hashtable getGrupaHashtable() {
        return grupaHashtable;
    }

    public Hashtable getKlasaHashtable() {
        return klasaHashtable;
    }

    public Hashtable getKategoriaHashtable() {
        return kategoriaHashtable;
    }

    public Hashtable getAllHashtable() {
        return allHashtable;
    }

    /**
     * Looks up a node at any level by code; an unknown code gives null, because the instanceof
     * test fails on a missing entry.
     */
    public CPVTreeNode getCPVTreeNode ( String code ) {
        CPVTreeNode cpvTreeNode = null;
        Object o = allHashtable.get(code);
        if (o instanceof CPVTreeNode) {
            cpvTreeNode = (CPVTreeNode)o;
        }
        return cpvTreeNode;
    }
    
    /**
     * Reads the main data file from a path relative to the working directory, decoded as
     * windows-1250, and parses each line into a CPVData before sorting with CPVDataComparator. At
     * the first line that fails to parse, it prints that line and returns null, discarding
     * everything read so far.
     */
    public ArrayList loadFromFile() throws Exception {
        BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("cpv/cpvMain.dat"),"WINDOWS-1250"));
        
        String text;
        // Initial capacity only; the list grows past 10000 entries if the file is longer.
        ArrayList list = new ArrayList(10000);
        while ( (text = bufferedReader.readLine()) != null) {
            try {
                CPVData cpvData = new CPVData(text);
                list.add(cpvData);
            } catch (Exception e) {
                System.out.println(text);
                return null;
            }
        }
        
        Collections.sort(list,new CPVDataComparator());
        
        return list;
    }
    

    /**
     * Prints the text of each record to standard output, one per line.
     */
    public void printCPV ( List cpvList ) {
        for (int i=0;i<cpvList.size();i++) {
            CPVData cpvData = (CPVData)(cpvList.get(i));
            System.out.println(cpvData.getText());
        }
    }
}
