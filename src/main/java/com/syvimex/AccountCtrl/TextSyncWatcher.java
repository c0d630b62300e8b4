/*
 * Mirrors an edit field's text into one entry of a shared list, keeping the entry's first
 * character as a state prefix.
 */
package com.syvimex.AccountCtrl;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class TextSyncWatcher implements TextWatcher {
 
  View view = null;
  int index;
  ArrayList values;
 
  public TextSyncWatcher(View view, int index, ArrayList values) { 
	  this.view = view; 
	  this.index = index;
	  this.values = values;
  }
 
  @Override
  public void afterTextChanged(Editable s) {
	  // The entry must be non-empty; e.g. "1old" edited to "new" becomes "1new".
	  String state = ((String)values.get(index)).substring(0, 1);
	  // Edits made while the view is not shown leave the list unchanged.
	  if(view.isShown()) values.set(index, state + s.toString());
  }  
 
  @Override
  public void beforeTextChanged(CharSequence s, int start, int u, int count) {}
 
  @Override
  public void onTextChanged(CharSequence s, int start, int u, int count) {}
}
