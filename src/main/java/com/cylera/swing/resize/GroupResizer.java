package com.cylera.swing.resize;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Moves and resizes several selected components together.
 * 
 *
 */
public class GroupResizer {

	/**Components*/
	private Vector componentResizers=new Vector();

	
	/**
	 * Adding makes the member route moves and size changes to this group and shows its handles.
	 */
	protected void add(ComponentResizer componentResizer){
		componentResizers.add(componentResizer);
		componentResizer.setGroup(this);
		componentResizer.setSelected(true);
	}
	
	protected void remove(ComponentResizer componentResizer){
		// Only members that were actually removed are deselected and ungrouped.
		if (componentResizers.remove(componentResizer)){
			componentResizer.setSelected(false);
			componentResizer.setGroup(null);
		}
	}	
	/**
	 * Every member is detached before the list is emptied, so no resizer keeps pointing at this
	 * group.
	 */
	public void clear(){
		Enumeration e=componentResizers.elements();
		while (e.hasMoreElements()){
			ComponentResizer componentResizer=(ComponentResizer)e.nextElement();
			componentResizer.setSelected(false);
			componentResizer.setGroup(null);
		}
		componentResizers.clear();
	}	
	/**
	 * Elements already present are skipped, so duplicates are never added; elements must be
	 * ComponentResizer instances.
	 */
	public void union(Collection selResizers){
		Iterator i=selResizers.iterator();
		while (i.hasNext()){
			Object o=i.next();
			if (!componentResizers.contains(o)){
				ComponentResizer componentResizer=(ComponentResizer)o;
				add(componentResizer);
			}
		}
	}//union
	
	/**
	 * temp starts as a copy of all members; every member also in selResizers is taken out, leaving
	 * only those to drop.
	 */
	public void intersection(Collection selResizers){
		//Remove all components that are not contained in selResizers
		Vector temp=(Vector)componentResizers.clone();
		Iterator i=selResizers.iterator();
		while (i.hasNext()){
			Object o = i.next();
			if (componentResizers.contains(o)){
				temp.remove(o);
			}
		}		
		difference(temp);
	}

	public void difference(Collection selResizers){
		//Removing components that belong to the selResizers
		Iterator i=selResizers.iterator();
		while (i.hasNext()){
			Object o=i.next();
			if (componentResizers.contains(o)){
				ComponentResizer componentResizer=(ComponentResizer)o;
				remove(componentResizer);
			}
		}		
	}//difference
	
	/**
	 * Move every component of the group by shiftX along the x axis and by shiftY along the y axis 
	 */
	public void moveLocation(int shiftX, int shiftY){
		// Members call moveComponentLocation directly; calling moveLocation would send the call
		// back to the group.
		Enumeration e=componentResizers.elements();
		while (e.hasMoreElements()){
			ComponentResizer componentResizer = (ComponentResizer)e.nextElement();
			componentResizer.moveComponentLocation(shiftX, shiftY);
		}
	}//moveLocation	
	
	/***
	 * Change the size of every component of the group by
	 * sWidth in width and by sHeight in height
	 */
	public void changeSize(int sWidth, int sHeight){
		Enumeration e=componentResizers.elements();
		while (e.hasMoreElements()){
			ComponentResizer componentResizer = (ComponentResizer)e.nextElement();
			componentResizer.changeComponentSize(sWidth, sHeight);
			
		}
	}//changeSize	
}
