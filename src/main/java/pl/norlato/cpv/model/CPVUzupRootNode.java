/*
 * Builds the supplementary dictionary tree in the same way as the main one, with three levels:
 * sekcja nodes under the root, grupa nodes under their sekcja, and coded entries under their
 * grupa. Records are read, sorted and cut down when CPVRootNode.isDemo is set. Each is then
 * attached under its nearest indexed ancestor, so every parent must come earlier in the sorted
 * list. One instance is built lazily and shared.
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

public class CPVUzupRootNode extends JSTreeNode implements JTreeComboBoxNode {

    /**
     * Demo limit for this dictionary; the file must hold at least this many records when demo mode
     * is on.
     */
    private static final int DEMO_COUNT = 197;
    
    private static CPVUzupRootNode cpvUzupRootNode = null;

    private List cpvUzupList;

    /**
     * Sekcja and grupa nodes are indexed by their Character value; coded entries are indexed only
     * in codeHashtable, keyed by code.
     */
    private Hashtable sekcjaHashtable = new Hashtable();

    private Hashtable grupaHashtable = new Hashtable();

    private Hashtable codeHashtable = new Hashtable();
    
    public static CPVUzupRootNode getInstance ( AppMain main ) throws Exception {
        if (cpvUzupRootNode == null) {
            cpvUzupRootNode = new CPVUzupRootNode(main);
        }
        return cpvUzupRootNode;
    }
    
    private CPVUzupRootNode ( AppMain main ) throws Exception {
        super("S\u0142ownik Uzupe\u0142niaj\u0105cy");
        List cpvUzupListTemp = loadFromFile();
        // Uses the main dictionary's demo flag, so both trees are cut down together.
        if (CPVRootNode.isDemo) {
            cpvUzupList = new ArrayList(DEMO_COUNT);
            for (int i=0;i<DEMO_COUNT;i++) {
                cpvUzupList.add(cpvUzupListTemp.get(i));
            }
        } else {
            cpvUzupList = cpvUzupListTemp;
        }
        for (int i=0;i<cpvUzupList.size();i++) {
            CPVDataUzup cpvDataUzup = (CPVDataUzup)(cpvUzupList.get(i));
            // The deepest set field decides the level: a record with a code is a leaf even if
            // grupa and sekcja are set too, and a record with none of the three gets no node.
            if (cpvDataUzup.getCode() != null) {
                CPVUzupTreeNode cpvUzupTreeNode = 
                            new CPVUzupTreeNode(cpvDataUzup);
                CPVUzupTreeNode parentUzupCPVTreeNode = null;
                codeHashtable.put(cpvDataUzup.getCode(),cpvUzupTreeNode);
                parentUzupCPVTreeNode = getParentTreeNode(cpvDataUzup);

                parentUzupCPVTreeNode.add(cpvUzupTreeNode);                
            } else if (cpvDataUzup.getGrupa() != null) {
                CPVUzupTreeNode cpvUzupTreeNode = 
                            new CPVUzupTreeNode(cpvDataUzup);
                CPVUzupTreeNode parentUzupCPVTreeNode = null;
                grupaHashtable.put(cpvDataUzup.getGrupa(),cpvUzupTreeNode);
                parentUzupCPVTreeNode = getParentTreeNode(cpvDataUzup);

                parentUzupCPVTreeNode.add(cpvUzupTreeNode);                
            } else if (cpvDataUzup.getSekcja() != null) {
                CPVUzupTreeNode cpvUzupTreeNode = 
                            new CPVUzupTreeNode(cpvDataUzup);
                sekcjaHashtable.put(cpvDataUzup.getSekcja(),cpvUzupTreeNode);
                add(cpvUzupTreeNode);
            }
       }
    }
    
    /**
     * A coded record looks up its grupa first and falls back to its sekcja when that lookup misses
     * and the grupa is set; a grupa record goes straight to its sekcja. Sekcja records get null,
     * and the constructor attaches them to the root.
     */
    public CPVUzupTreeNode getParentTreeNode ( CPVDataUzup cpvDataUzup ) {
        CPVUzupTreeNode parentNode = null;
        if (cpvDataUzup.getCode() != null) {
            parentNode = getGrupaTreeNode(cpvDataUzup.getGrupa());
        }
        if (parentNode == null && cpvDataUzup.getGrupa() != null) {
            parentNode = getSekcjaTreeNode(cpvDataUzup.getSekcja());
        }
        return parentNode;
    }
    
    /**
     * Returns null when no node is indexed under this value; getGrupaTreeNode behaves the same
     * way.
     */
    public CPVUzupTreeNode getSekcjaTreeNode ( Character sekcja ) {
        CPVUzupTreeNode cpvUzupTreeNode = null;
        Object o = sekcjaHashtable.get(sekcja);
        if (o != null) cpvUzupTreeNode = (CPVUzupTreeNode)o;
        return cpvUzupTreeNode;
    }
    
    public CPVUzupTreeNode getGrupaTreeNode ( Character grupa ) {
        CPVUzupTreeNode cpvUzupTreeNode = null;
        Object o = grupaHashtable.get(grupa);
        if (o != null) cpvUzupTreeNode = (CPVUzupTreeNode)o;
        return cpvUzupTreeNode;
    }

    public List getCpvUzupList() {
        return cpvUzupList;
    }

    public Hashtable getSekcjaHashtable() {
        return sekcjaHashtable;
    }

    public Hashtable getGrupaHashtable() {
        return grupaHashtable;
    }

    /**
     * Returns the live table, not a copy, so callers share the same map as this node.
     */
    public Hashtable getCodeHashtable() {
        return codeHashtable;
    }

    /**
     * Loads the supplementary data file the same way as the main dictionary: windows-1250 text,
     * one CPVDataUzup per line, sorted with CPVDataUzupComparator. It prints the first line that
     * fails to parse and returns null.
     */
    public ArrayList loadFromFile() throws Exception {
        BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("cpv/cpvUzup.dat"),"WINDOWS-1250"));
        
        String text;
        ArrayList list = new ArrayList(1000);
        while ( (text = bufferedReader.readLine()) != null) {
            try {
                CPVDataUzup cpvDataUzup = new CPVDataUzup(text);
                list.add(cpvDataUzup);
            } catch (Exception e) {
                System.out.println(text);
                return null;
            }
        }
        
        Collections.sort(list,new CPVDataUzupComparator());
        
        return list;
    }
    

    /**
     * Prints the text of each record to standard output, one per line.
     */
    public void printCPV ( List cpvUzupList ) {
        for (int i=0;i<cpvUzupList.size();i++) {
            CPVDataUzup cpvDataUzup = (CPVDataUzup)(cpvUzupList.get(i));
            System.out.println(cpvDataUzup.getText());
        }
    }
}
