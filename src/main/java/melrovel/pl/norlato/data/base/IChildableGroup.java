/*
 * Tree node for groups. Each group has one parent reference and keeps child groups and leaf object
 * nodes in two separate collections. Both collections offer iterate, size, contains, add, remove
 * and clear calls, plus a recursive containment check. An IEntityAction can be applied to the
 * groups, to the nodes or to both.
 */
package melrovel.pl.norlato.data.base;

import java.util.Iterator;

public interface IChildableGroup extends IAbstractGroup
{
    boolean isRoot();
    IChildableGroup getParentGroup();
    void setParentGroup(IChildableGroup group);
    Iterator groupsIterator();
    int getGroupsSize();
    boolean containsGroup(IChildableGroup group);
    boolean addGroup(IChildableGroup group);
    boolean removeGroup(IChildableGroup group);
    void removeAllGroups();
    boolean containsGroupRecursive(IChildableGroup group);
    Iterator nodesIterator();
    int getNodesSize();
    boolean containsNode(IAbstractObject node);
    boolean addNode(IAbstractObject node);
    boolean removeNode(IAbstractObject node);
    void removeAllNodes();
    boolean containsNodeRecursive(IAbstractObject node);
    void actionOnGroups(IEntityAction action) throws Exception;
    void actionOnNodes(IEntityAction action) throws Exception;
    void actionOnGroupsAndNodes(IEntityAction action) throws Exception;
}
