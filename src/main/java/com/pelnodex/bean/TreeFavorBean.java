/*
 * Holds a slimmer tree node with just an id, a parent id and a name, each tagged with its
 * tree-node annotation; toString prints all three.
 */
package com.pelnodex.bean;

import com.pelnodex.view.treeview.TreeNodeId;
import com.pelnodex.view.treeview.TreeNodeName;
import com.pelnodex.view.treeview.TreeNodePid;

public class TreeFavorBean {

	// 父节点
	@TreeNodePid
	private int parentId;
	// 本节点 ID
	@TreeNodeId
	private int _id;

	// 文件名字
	@TreeNodeName
	private String name;

	public TreeFavorBean()
	{

	}

	public TreeFavorBean(int _id, int parentId, String name)
	{
		super();
		this._id = _id;
		this.parentId = parentId;
		this.name = name;
	}

	@Override
	public String toString()
	{
		return "TreeFavorBean [_id=" + _id + ", parentId=" + parentId + ", name=" + name + "]";
	}

}
