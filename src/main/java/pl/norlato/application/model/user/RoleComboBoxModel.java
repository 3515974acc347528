package pl.norlato.application.model.user;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.base.IRole;

import pl.norlato.application.model.EmptyGroupAcceptFilter;

/**
 * Model grup uzytkownikow przeznaczony do modelu edytora drzewa grup
 * uzytkownikow
 *
 *
 * Zbior:
 * <ul>
 * <li> {@link #acceptFilter}
 * </ul>
 *
 *
 */
public class RoleComboBoxModel extends JTreeComboBoxModel
{
    /**
     * Filtr akceptujacy grupy uzytkownikow dodawane do modelu
     */
    private AcceptFilter acceptFilter = new UserAcceptFilter();
    
    /**
     * Last collection passed to initData. reinit rebuilds from it, so it must stay set for a
     * filter change to reproduce the list.
     */
    private Collection roleCollection = null;

    /**
     * Domyslni pusty konstruktor
     */
    public RoleComboBoxModel()
    {
        // The default filter is a UserAcceptFilter with users hidden, so this combo shows role
        // groups only.
        super();
        ((UserAcceptFilter) acceptFilter).setShowUsers(false);
    }
    
    /**
     * Konstruktor z ustawnieniem filter
     */
    public RoleComboBoxModel(AcceptFilter acceptFilter)
    {
        // The filter given here must also be an EmptyGroupAcceptFilter, because initData casts it
        // to one. Any other filter fails on the first accepted role.
        super();
        this.acceptFilter = acceptFilter;
    } 
    
    /**
     * Rebuilds the model from the stored collection. Before any initData call the collection is
     * null and this just empties the model.
     */
    protected void reinit() throws Exception
    {
        initData(roleCollection);
    }

    /**
     * Inicjuje model dla danych pobranych z systemu
     *
     * @param roleCollection Grupy uzytkownikow
     */
    public void initData(Collection roleCollection) throws Exception
    {
        // The collection is stored before the model is cleared, so a later reinit sees the same
        // data.
        this.roleCollection = roleCollection;
        super.removeAllElements();

        if (roleCollection != null)
        {
            // Sorting works on a copy, so the caller's collection keeps its order and is not
            // modified.
            List roleSort = new ArrayList(roleCollection);
            Collections.sort(roleSort, new RoleComparator());

            Iterator i = roleSort.iterator();
            while (i.hasNext())
            {
                IRole role = (IRole) i.next();

                if (acceptFilter.accept(role) == true)
                {
                    RoleTreeTableNode roleTreeTableNode = new RoleTreeTableNode(role);

                    // A group with no child nodes is added only when the filter allows empty
                    // groups. Otherwise empty groups are dropped from the combo.
                    if (((EmptyGroupAcceptFilter) acceptFilter).isShowEmptyGroups() || (roleTreeTableNode.getChildCount() > 0))
                    {
                        addRootNode(roleTreeTableNode);
                    }
                }
            }
        }
    }

    /**
     * Zwraca zaznaczona grupa uzytkownikow
     *
     * @return Grupa lub null, ze nie ma zaznaczonej grupy
     */
    public IRole getSelectedRole()
    {
        // The selection may be a bare IRole or a tree node wrapping one. Anything else, including
        // no selection, yields null.
        if (getSelectedItem() instanceof IRole)
        {
            return (IRole) getSelectedItem();
        }
        else if (getSelectedItem() instanceof RoleTreeTableNode)
        {
            RoleTreeTableNode roleTreeTableNode = (RoleTreeTableNode) getSelectedItem();
            return roleTreeTableNode.getRole();
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Ustawia grupe uzytkownika jako zaznaczona
     *
     * @return Obiekt Role lub null, gdy id ustawione < 0 lub grupy nie znaleziono
     */
    public IRole setSelectedRoleById(long id)
    {
        // A negative id returns null without searching and leaves the current selection unchanged.
        if (id >= 0)
        {
            int size = getSize();

            for (int i = 0; i < size; i++)
            {
                // Only tree-node elements are compared. Bare IRole entries are never matched by
                // id.
                if (getElementAt(i) instanceof RoleTreeTableNode)
                {
                    RoleTreeTableNode node = (RoleTreeTableNode) getElementAt(i);
                    IRole role = node.getRole();

                    // The role's id must be non-null here. The first matching node wins, so a
                    // duplicate id selects the earlier one in sorted order.
                    if (id == role.getId().longValue())
                    {
                        setSelectedItem(node);
                        return role;
                    }
                }
            }
        }

        return null;
    }
    
    /**
     * Zwraca {@link #acceptFilter}
     */
    public AcceptFilter getAcceptFilter()
    {
        return acceptFilter;
    }

    /**
     * Ustawia {@link #acceptFilter}
     *
     * @param acceptFilter
     */
    public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception
    {
        // The model is rebuilt immediately from the last collection. The new filter must meet the
        // same EmptyGroupAcceptFilter requirement as in the constructor.
        this.acceptFilter = acceptFilter;
        reinit();
    }
}
