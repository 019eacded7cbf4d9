/*
 * A settings row built on FrameLayout that shows a title, a subtitle, and either a right arrow or
 * a toggle, depending on its item type. All three constructors pass into init. init inflates the
 * layout, binds the child views, reads the text, subtitle and item_type attributes, and applies
 * them. The toggle's listeners and checked state are passed straight through to the inner
 * ToggleButton.
 */
package com.melderio.cyvonex.engine.setting.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ToggleButton
import com.melderio.cyvonex.engine.setting.R

class SettingItemView : FrameLayout {
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var arrowRight:View
    private lateinit var toggleView:ToggleButton
    private var itemType :ItemType? = null

    /**
     * ratio is the integer stored in the item_type attribute: 1 selects NORMAL and 2 selects
     * TOGGLE.
     */
    enum class ItemType(val ratio :Int){
        NORMAL(1), TOGGLE(2)
    }

    /**
     * The context!! assertion throws NullPointerException for a null context before init runs. The
     * same holds for the other two constructors.
     */
    constructor(context: Context?) : super(context!!) {
        init(context = context, attributeSet = null, defStyleAttr = 0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    private  fun init(
        context:Context?,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ){
        // Inflating with this as the root attaches the children to this view. This must happen
        // before the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.vkg_settings_layout_item_setting, this)

        titleView = findViewById(R.id.title)
        subtitleView = findViewById(R.id.sub_title)
        arrowRight = findViewById(R.id.arrow_right)
        toggleView = findViewById(R.id.toggle_btn)


        val a = context?.obtainStyledAttributes(attributeSet, R.styleable.SettingItemView, defStyleAttr, 0)
        val text = a?.getString(R.styleable.SettingItemView_android_text)
        val subtitleText  = a?.getString(R.styleable.SettingItemView_android_subtitle)
        // When item_type is absent, the default ratio is 1, so the row becomes NORMAL.
        val itemTypeRatio = a?.getInt(R.styleable.SettingItemView_item_type, ItemType.NORMAL.ratio)

        // Throws NoSuchElementException when no item type has the given ratio
        itemType = ItemType.values().first { it.ratio == itemTypeRatio  }
        // The type is applied before the text. For example, item_type 2 hides the arrow and shows
        // the toggle.
        switchItemType(itemType!!)
        text?.let { setText(it) }
        subtitleText?.let { setSubTitle(it) }
        // The TypedArray is recycled only after its last read.
        a?.recycle()
    }

    /**
     * This listener fires on taps only. setOnCheckedChangeListener also fires when setChecked
     * changes the state.
     */
    fun setToggleClickListener(listener:OnClickListener){
        toggleView.setOnClickListener(listener);
    }

    fun setOnCheckedChangeListener(listener :CompoundButton.OnCheckedChangeListener){
        toggleView.setOnCheckedChangeListener(listener);
    }

    fun setText(text:CharSequence){
        titleView.text = text
    }

    fun getText():CharSequence{
        return titleView.text
    }

    fun setSubTitle(text :CharSequence){
        subtitleView.text = text
    }


    /**
     * Only changes the visibility of the arrow and the toggle. The itemType field is not updated.
     */
    fun switchItemType(itemType: ItemType){
        if(itemType == ItemType.NORMAL){
            arrowRight.visibility = View.VISIBLE
            toggleView.visibility = View.GONE
        }else if(itemType == ItemType.TOGGLE){
            arrowRight.visibility = View.GONE
            toggleView.visibility = View.VISIBLE
        }
    }

    fun isChecked() :Boolean{
       return this.toggleView.isChecked
    }

    /**
     * If the state actually changes, any listener set through setOnCheckedChangeListener is
     * notified.
     */
    fun setChecked(checked :Boolean){
        this.toggleView.isChecked = checked
    }
}
