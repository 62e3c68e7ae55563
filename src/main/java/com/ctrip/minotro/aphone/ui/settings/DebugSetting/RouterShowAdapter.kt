/*
 * Shows a route map as a two-level expandable list, reading it by reflection once at construction.
 * Each declared field of the entity becomes a group titled with the field's name, and the list
 * that field holds supplies that group's children. fieldNames and groups are built from the same
 * fields array, so position i in both refers to the same field. Row views are reused through a
 * holder kept in each view's tag.
 */
package com.ctrip.minotro.aphone.ui.settings.DebugSetting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.android.kotlinEx.toLogString
import com.ebkMSK.app.R

class RouterShowAdapter(val entity: RouterEntity) : BaseExpandableListAdapter() {

  // Each declared field of the entity is shown as one group
  private val fields = entity.javaClass.declaredFields

  /**
   * Kept in the same order as fields, so one group position indexes both this list and groups.
   */
  private val fieldNames: List<String> = fields.map { field ->
    field.isAccessible = true
    field.name.toLogString("Router")
    field.name
  }

  /**
   * Built after fieldNames, and sets isAccessible again so that field.get can read private fields.
   */
  private val groups: List<List<RouterGroup>> = fields.map { field ->
    field.isAccessible = true
    // This is an unchecked cast. A group the route map lacks (Gson leaves it null) shows empty.
    field.get(entity) as List<RouterGroup>? ?: emptyList()
  }

  override fun getChild(groupPosition: Int, childPosition: Int): RouterGroup = getChildGroup(groupPosition, childPosition)

  override fun getGroup(groupPosition: Int): List<RouterGroup> = getChildren(groupPosition)

  override fun getChildrenCount(groupPosition: Int): Int = groups[groupPosition].size

  fun getChildren(groupPosition: Int): List<RouterGroup> = groups[groupPosition]

  fun getChildGroup(groupPosition: Int, childPosition: Int): RouterGroup = groups[groupPosition][childPosition]

  override fun getGroupCount(): Int = groups.size

  /**
   * Ids are the positions themselves, so child 3 of every group has id 3, and ids are unique only
   * within one group.
   */
  override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

  override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

  override fun hasStableIds(): Boolean = true

  override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

  override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
    val view: View
    val holder: GroupHolder
    // On first use it inflates the row and caches its title view; a recycled view brings its
    // holder back in the tag.
    if (convertView == null) {
      view = LayoutInflater.from(parent?.context).inflate(R.layout.item_router_group, parent, false)
      val titleView = view.findViewById<TextView>(R.id.router_title)
      holder = GroupHolder(titleView)
      view.tag = holder
    } else {
      view = convertView
      holder = view.tag as GroupHolder
    }
    holder.title.text = fieldNames[groupPosition]
    return view
  }

  override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
    val view: View
    val holder: ChildHolder
    // Looked up before the view branch, so an out-of-range position throws before any view work.
    val routerGroup = groups[groupPosition][childPosition]
    if (convertView == null) {
      view = LayoutInflater.from(parent?.context).inflate(R.layout.item_router_child, parent, false)
      val title = view.findViewById<TextView>(R.id.child_title)
      val url = view.findViewById<TextView>(R.id.child_url)
      holder = ChildHolder(title, url)

      view.tag = holder
    } else {
      view = convertView
      holder = view.tag as ChildHolder
    }
    // Throws if the target class cannot be loaded or has no getTitleBar method
    val clazz = Class.forName(routerGroup.className)
    val titleBarMethod = clazz.getMethod("getTitleBar")
    // Falls back to the simple class name, so a.b.MainActivity gives MainActivity; a name with no
    // dot stays whole because lastIndexOf returns -1 and substring starts at 0.
    holder.title.text = routerGroup.description ?: routerGroup.className.let { cl ->
      cl.substring(cl.lastIndexOf(".") + 1)
    }
    holder.url.text = "ctripebkms://wireless" + routerGroup.path
    return view
  }

  data class GroupHolder(val title: TextView)

  data class ChildHolder(val title: TextView, val url: TextView)
}
