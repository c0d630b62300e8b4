/*
 * Inflates the account detail page and stores its views on the owner AccountCtrl. It fills the
 * page with the account's icon, title and entry list, then attaches it beside the list in wide
 * layout or in place of the list otherwise. owner.pendingIndex must be set before run. The builder
 * passes itself to the add, edit, back, notepad, swipe and row-action listeners, which reach the
 * owner through it.
 */
package com.syvimex.AccountCtrl;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvimex.accounts.AccountStore;
import com.syvimex.sPass.R;
import com.syvimex.utility.SlideDirection;
import com.syvimex.utility.ViewAnimationHelper;

import java.util.ArrayList;

/**
 * Builds the detail page for owner.pendingIndex and switches pageState to AccountShow.
 */
class AccountShowBuilder implements Runnable {
    /**
     * The owner whose fields this builder reads and writes; every listener created here reaches it
     * through builder.owner.
     */
    final AccountCtrl owner;

    AccountShowBuilder(AccountCtrl owner1) {
        this.owner = owner1;
    }

    @Override
    public void run() {
        RelativeLayout accTitle;
        ImageView iconView;
        ImageView backView;
        ImageView notepadIcon;
        this.owner.showView = this.owner.inflater.inflate(R.layout.account_show, null);
        accTitle = (RelativeLayout) this.owner.showView.findViewById(R.id.title_lo);
        // Forces the title bar to owner.titleHeight so it matches the rest of the screen.
        accTitle.getLayoutParams().height = this.owner.titleHeight;
        // cancelIcon holds the add_btn view and saveIcon holds edit_btn; the click handlers set at
        // the end make them add a row and toggle editing.
        this.owner.cancelIcon = (ImageView) this.owner.showView.findViewById(R.id.add_btn);
        this.owner.saveIcon = (ImageView) this.owner.showView.findViewById(R.id.edit_btn);
        backView = (ImageView) this.owner.showView.findViewById(R.id.back_img);
        this.owner.nameView = (TextView) this.owner.showView.findViewById(R.id.name_entry_tv);
        this.owner.nameEdit = (EditText) this.owner.showView.findViewById(R.id.name_entry_et);
        this.owner.titleView = (TextView) this.owner.showView.findViewById(R.id.acc_title);
        this.owner.titleEdit = (EditText) this.owner.showView.findViewById(R.id.title_et);
        iconView = (ImageView) this.owner.showView.findViewById(R.id.icon_iv);
        notepadIcon = (ImageView) this.owner.showView.findViewById(R.id.notepad_iv);
        iconView.setImageBitmap(this.owner.store.getIcon(this.owner.pendingIndex));
        // Active only when the list adapter's expanded position equals this account; for example,
        // expanded 3 with pendingIndex 3 gives active, and -1 matches no account.
        this.owner.notepadActive = this.owner.listAdapter.getExpandedPosition() == this.owner.pendingIndex;
        if (this.owner.notepadActive) {
            notepadIcon.setImageResource(R.drawable.notepad_icon_active);
        }
        notepadIcon.setOnClickListener(new NotepadToggleListener(this));
        // The page opens in view mode, with the name editor hidden and the text view shown; both
        // hold the same title so a later switch to editing starts from it.
        this.owner.nameEdit.setVisibility(View.GONE);
        this.owner.nameEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.owner.nameView.setVisibility(View.VISIBLE);
        // accountTitles is indexed by the same pendingIndex used for every store lookup below.
        this.owner.nameView.setText((CharSequence) this.owner.accountTitles.get(this.owner.pendingIndex));
        this.owner.nameEdit.setText((CharSequence) this.owner.accountTitles.get(this.owner.pendingIndex));
        this.owner.editList = (ListView) this.owner.showView.findViewById(R.id.acc_entrylist);
        this.owner.editList.setDivider(null);
        this.owner.editList.setItemsCanFocus(true);
        this.owner.editList.setEmptyView(this.owner.inflater.inflate(R.layout.acc_empty_background, null));
        ArrayList names = this.owner.store.getNames(this.owner.pendingIndex, true);
        ArrayList values = this.owner.store.getValues(this.owner.pendingIndex, true);
        ArrayList itemids = this.owner.store.getItemIds(this.owner.pendingIndex);
        ArrayList attrs = AccountStore.getAttributes(this.owner.context, this.owner.pendingIndex);
        // The adapter receives the account index, the four parallel lists and the account's data
        // type.
        this.owner.editAdapter = new AccountShowAdapter(this.owner.context, this.owner.pendingIndex, names, values, itemids, attrs, this.owner.store.getDataTypeAt(this.owner.pendingIndex));
        this.owner.editAdapter.setCallback(new EntryActionHandler(this));
        this.owner.editAdapter.setChangeListener(new NoOpItemEventListener(this));
        this.owner.editList.setAdapter(this.owner.editAdapter);
        this.owner.editList.setOnItemClickListener(this.owner.itemClickListener);
        this.owner.editSwipe = new SwipeController(this.owner.context, this.owner.editList, 100.0f);
        this.owner.editSwipe.setSwipeListener(new ItemSwipeHandler(this));
        this.owner.editList.setOnTouchListener(this.owner.editSwipe);
        // Swipe starts disabled; TestModeYesListener turns it on only while test mode is on.
        this.owner.editSwipe.setSwipeEnabled(false);
        // In wide layout the page goes into the right container beside the list. Otherwise the
        // list is made invisible, keeping its space, and the page is added to the left container
        // with its own backgrounds.
        if (AccountCtrl.wideLayout) {
            this.owner.rightContainer.addView(this.owner.showView);
        } else {
            accTitle.setBackgroundResource(R.drawable.list_title_back);
            this.owner.listScreen.setVisibility(View.INVISIBLE);
            this.owner.leftContainer.addView(this.owner.showView);
            this.owner.editList.setBackgroundResource(R.drawable.list_view_back);
        }
        ViewAnimationHelper.slideIn(this.owner.showView, SlideDirection.LeftToRight);
        // pageState changes only after the page is attached and its slide-in has started.
        this.owner.pageState = PageState.AccountShow;
        this.owner.cancelIcon.setOnClickListener(new AddClickListener(this));
        this.owner.saveIcon.setOnClickListener(new EditClickListener(this));
        backView.setOnClickListener(new BackClickListener(this));
    }
}
