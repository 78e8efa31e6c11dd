package common.vpn.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import common.vpn.app.model.FaqItem

/**
 * One group per question; expanding it shows its answer as the single child. Reads faqItems live,
 * so entries added after the adapter is attached show too.
 */
class FaqAdapter(val faqItems: List<FaqItem>, val context: Context) : BaseExpandableListAdapter() {
    override fun getGroupCount() = faqItems.size

    override fun getChildrenCount(groupPosition: Int) = 1

    override fun getGroup(groupPosition: Int) = faqItems[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int) = faqItems[groupPosition].answer

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun hasStableIds() = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View =
        textRow(convertView, parent, android.R.layout.simple_expandable_list_item_1, faqItems[groupPosition].title)

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View =
        textRow(convertView, parent, android.R.layout.simple_list_item_1, faqItems[groupPosition].answer)

    private fun textRow(convertView: View?, parent: ViewGroup, layout: Int, text: String): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = text
        return view
    }
}
