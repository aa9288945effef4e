/*
 * Holds one tree node: its own id, its parent's id, an md5 id, a name, a rating and a range
 * string, each tagged with the matching tree-node annotation, plus length and desc; toString
 * prints every field.
 */
package com.pelnodex.bean;

import com.pelnodex.view.treeview.TreeNodeId;
import com.pelnodex.view.treeview.TreeNodeMd5Id;
import com.pelnodex.view.treeview.TreeNodeName;
import com.pelnodex.view.treeview.TreeNodePid;
import com.pelnodex.view.treeview.TreeNodeRange;
import com.pelnodex.view.treeview.TreeNodeRating;

public class TreeBankBean {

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
	
	// 评分
	@TreeNodeRating
	private float rating;

	// 文件起始页等含义
	@TreeNodeRange
	private String range;
	
	private long length;
	private String desc;

	public TreeBankBean()
	{

	}

	/**
	 * The value argument is stored in range; length and desc are not set here and stay 0 and null.
	 */
	public TreeBankBean(int _id, int parentId, String md5Id, String name, String value, float rating)
	{
		super();
		this._id = _id;
		this.parentId = parentId;
		this.md5Id = md5Id;
		this.name = name;
		this.rating = rating;
		this.range = value;
	}

	@Override
	public String toString()
	{
		return "TreeBankBean [_id=" + _id + ", parentId=" + parentId + ", md5Id=" + md5Id + ", name=" + name
				+ ", rating=" + rating + ", range=" + range+", length="+length+", desc="+desc+ "]";
	}
}
