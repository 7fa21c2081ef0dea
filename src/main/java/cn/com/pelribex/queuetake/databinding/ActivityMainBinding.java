/*
 * Holds typed references to the main screen's views and the MainViewModel they are bound to, as
 * the abstract base that ActivityMainBindingImpl fills in. The constructor takes each view
 * ready-made and passes the binding component, the root view and the count of observed fields on
 * to ViewDataBinding. Subclasses decide which views receive values from the model, and store the
 * model in viewModel through setViewModel.
 */
package cn.com.pelribex.queuetake.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.queuetake.ui.main.MainViewModel;
import cn.com.pelribex.queuetake.utils.ScrollTextView;

public abstract class ActivityMainBinding extends android.databinding.ViewDataBinding
{
  public final Button btnSubmit;
  public final ConstraintLayout clTake;
  public final ConstraintLayout clMain;
  public final ConstraintLayout constraintLayout;
  public final EditText etInput;
  public final EditText etCode;
  public final ImageView imageView3;
  public final ImageView ivSetting;
  public final ImageView ivOnline;
  public final LinearLayoutCompat linearLayoutCompat;
  public final RecyclerView rvInput;
  public final ScrollTextView stvSpeed;
  /**
   * ActivityMainBindingImpl passes null for this view, so the field stays null in that binding.
   */
  public final TextView textView;
  public final TextView tvTime;
  public final TextView tvTitle;

  /**
   * Read by the implementation on each rebind and on each click; while it is null the bound views
   * get empty text, false and zero.
   */
  protected MainViewModel viewModel;

  protected ActivityMainBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, Button btnSubmit, ConstraintLayout clTake, ConstraintLayout clMain, ConstraintLayout constraintLayout, EditText etInput, EditText etCode, ImageView imageView3, ImageView ivSetting, ImageView ivOnline, LinearLayoutCompat linearLayoutCompat, RecyclerView rvInput, ScrollTextView stvSpeed, TextView textView, TextView tvTime, TextView tvTitle)
  {
    super(bindingComponent, root, localFieldCount);
    this.btnSubmit = btnSubmit;
    this.clTake = clTake;
    this.clMain = clMain;
    this.constraintLayout = constraintLayout;
    this.etInput = etInput;
    this.etCode = etCode;
    this.imageView3 = imageView3;
    this.ivSetting = ivSetting;
    this.ivOnline = ivOnline;
    this.linearLayoutCompat = linearLayoutCompat;
    this.rvInput = rvInput;
    this.stvSpeed = stvSpeed;
    this.textView = textView;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(MainViewModel viewModel);
}
