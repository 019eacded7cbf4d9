package com.melderio.cyvonex.engine.commonui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.melderio.cyvonex.engine.commonui.R
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

/**
 * 自定义下拉刷新 Header
 *
 * 职责：
 * - 显示下拉刷新时的加载动画（ProgressBar）
 * - 作为 RefreshLayout 的刷新 Header 组件
 *
 * 边界点：
 * - 只负责 UI 展示，不处理刷新逻辑
 * - 实现 RefreshHeader 接口，供 RefreshLayout 使用
 * */
@SuppressLint("RestrictedApi")
class HeaderLoading @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, @AttrRes defStyleAttr: Int = 0, @StyleRes defStyleRes: Int = 0
): FrameLayout(context, attrs, defStyleAttr, defStyleRes), RefreshHeader{

    /**
     * Its animation is whatever common_header_loading defines. No callback in this class starts,
     * stops or updates it, so it looks the same in every refresh state.
     */
    private val progressBar: ProgressBar

    /**
     * This runs after FrameLayout's constructor. attrs is non-null, so the view is meant to be
     * built by layout inflation, not from code with only a Context.
     */
    init {
        // Passing this as the root attaches the layout's children directly to this FrameLayout.
        // The header_progress lookup below therefore has to come after it.
        inflate(context, R.layout.common_header_loading, this)
        progressBar = findViewById(R.id.header_progress)
    }

    /**
     * The refresh layout hosts this view itself, so there is no inner child to hand back.
     */
    override fun getView(): View = this

    /**
     * 返回 Header 的布局样式
     * Translate：Header 会平移，不会拉伸
     * */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    /**
     * 设置 Header 的主题色
     * 本 Header 不使用传入的颜色
     * */
    override fun setPrimaryColors(vararg colors: Int) {
    }

    /**
     * 刷新初始化回调
     * */
    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {}

    /**
     * 刷新状态变化回调
     * 参数有：刷新控件，旧的状态，新的状态
     * 本 Header 不需要处理状态，统一交给 ProgressBar 动画
     * */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) { }

    /**
     * 刷新动画开始时的回调
     * */
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    /**
     * Header 结束时的回调
     * @param refreshLayout
     * @param success 刷新结果：true表示成功，false表示失败
     * @return 完成刷新并回弹的延迟时间（单位毫秒）
     * */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // 返回 0 表示立即执行，返回 > 0 表示延迟指定毫秒后执行
        return 0
    }

    /**
     * 释放时的回调
     * 当用户手指抬起，即将触发刷新时调用
     * */
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) { }

    /**
     * 自动打开的回调
     * @return 本 Header 不处理，始终返回 false
     * */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    /**
     * 获取是否支持横向拖拽
     * 本 Header 不支持横向拖拽
     * true表示支持横向拖拽，false表示不支持横向拖拽
     * */
    override fun isSupportHorizontalDrag(): Boolean = false

    /**
     * 处理横向拖拽
     * 本 Header 不支持横向拖拽，因此该方法不需要实现
     * @param percentX x轴位移的百分比
     * @param offsetX x轴位移的像素
     * @param offsetY y轴位移的像素
     * */
    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetY: Int) { }

    /**
     * Header 下拉时的回调
     * 当头视图被拖动、展开、收起动画和动画结束时调用
     *
     * @param isDragging        如果Header被手指拖动则为true，false表示执行动画
     * @param percent           拉动百分比 = offset / height
     * @param offset            拉动距离偏移像素（以初始位置为基准）
     * @param height            Header标准高度（拉动高度到达此位置时刷新释放）
     * @param maxDragHeight     最大拉动高度
     * */
    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) { }
}
