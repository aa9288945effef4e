/*
 * Holds a tree node with id, parent id, md5 id, name and range, each tagged with a tree-node
 * annotation; it matches TreeBankBean minus rating, length and desc.
 */
package com.pelnodex.bean;

import com.pelnodex.view.treeview.TreeNodeId;
import com.pelnodex.view.treeview.TreeNodeMd5Id;
import com.pelnodex.view.treeview.TreeNodeName;
import com.pelnodex.view.treeview.TreeNodePid;
import com.pelnodex.view.treeview.TreeNodeRange;

public class TreeWrongBean {

	// 父节点
	@TreeNodePid
	private int parentId;
	// 本节点 ID
	@TreeNodeId
	private int _id;

	@TreeNodeMd5Id
	private String md5Id;

	// 文件名字
	@TreeNodeName
	private String name;

	// 文件起始页等含义
	@TreeNodeRange
	private String range;

	public TreeWrongBean()
	{

	}

	/**
	 * As in TreeBankBean, the parameter named value is what fills range.
	 */
	public TreeWrongBean(int _id, int parentId, String md5Id, String name, String value)
	{
		super();
		this._id = _id;
		this.parentId = parentId;
		this.md5Id = md5Id;
		this.name = name;
		this.range = value;
	}

	@Override
	public String toString()
	{
		return "TreeWrongBean [_id=" + _id + ", parentId=" + parentId + ", md5Id=" + md5Id + ", name=" + name
				+ ", range=" + range + "]";
	}

}
