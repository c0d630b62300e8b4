package com.syvimex.AccountCtrl;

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
 * Builds the detail page for owner.accountIndex and switches pageState to AccountShow.
 */
class AccountShowBuilder implements Runnable {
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
        accTitle.getLayoutParams().height = this.owner.titleHeight;
        this.owner.addButton = (ImageView) this.owner.showView.findViewById(R.id.add_btn);
        this.owner.editButton = (ImageView) this.owner.showView.findViewById(R.id.edit_btn);
        backView = (ImageView) this.owner.showView.findViewById(R.id.back_img);
        this.owner.nameEntryView = (TextView) this.owner.showView.findViewById(R.id.name_entry_tv);
        this.owner.nameEntryEdit = (EditText) this.owner.showView.findViewById(R.id.name_entry_et);
        this.owner.accountTitleView = (TextView) this.owner.showView.findViewById(R.id.acc_title);
        this.owner.titleEdit = (EditText) this.owner.showView.findViewById(R.id.title_et);
        iconView = (ImageView) this.owner.showView.findViewById(R.id.icon_iv);
        notepadIcon = (ImageView) this.owner.showView.findViewById(R.id.notepad_iv);
        iconView.setImageBitmap(this.owner.store.getIcon(this.owner.accountIndex));
        // The notepad starts active only when this account is the list's expanded row.
        this.owner.isNotepadOn = this.owner.listAdapter.getExpandedPosition() == this.owner.accountIndex;
        if (this.owner.isNotepadOn) {
            notepadIcon.setImageResource(R.drawable.notepad_icon_active);
        }
        notepadIcon.setOnClickListener(new NotepadToggleListener(this));
        this.owner.nameEntryEdit.setVisibility(View.GONE);
        // 524288 is the platform flag that turns off text suggestions.
        this.owner.nameEntryEdit.setInputType(524288);
        this.owner.nameEntryView.setVisibility(View.VISIBLE);
        // The TextView and the EditText both get the title, so switching to edit mode shows the
        // same text.
        this.owner.nameEntryView.setText((CharSequence) this.owner.titles.get(this.owner.accountIndex));
        this.owner.nameEntryEdit.setText((CharSequence) this.owner.titles.get(this.owner.accountIndex));
        this.owner.entryList = (ListView) this.owner.showView.findViewById(R.id.acc_entrylist);
        this.owner.entryList.setDivider(null);
        this.owner.entryList.setItemsCanFocus(true);
        this.owner.entryList.setEmptyView(this.owner.inflater.inflate(R.layout.acc_empty_background, null));
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        // Names, values, item ids and attributes are parallel lists for one account. The adapter
        // reads them by the same index.
        ArrayList values = this.owner.store.getNames(this.owner.accountIndex, true);
        ArrayList entries = this.owner.store.getValues(this.owner.accountIndex, true);
        ArrayList itemids = this.owner.store.getItemIds(this.owner.accountIndex);
        ArrayList attrs = AccountStore.getAttributes(this.owner.context, this.owner.accountIndex);
        this.owner.entryAdapter = new AccountEditAdapter(this.owner.context, this.owner.accountIndex, values, entries, itemids, attrs, this.owner.store.getDataTypeAt(this.owner.accountIndex));
        this.owner.entryAdapter.setCallback(new EntryActionHandler(this));
        this.owner.entryAdapter.setChangeListener(new NoOpItemEventListener(this));
        this.owner.entryList.setAdapter(this.owner.entryAdapter);
        // The swipe controller is created with 100.0f and stays disabled until editing turns it
        // on.
        this.owner.swipeController = new SwipeController(this.owner.context, this.owner.entryList, 100.0f);
        this.owner.swipeController.setSwipeListener(new ItemSwipeHandler(this));
        // The controller takes the list's touches, so all swipes go through it.
        this.owner.entryList.setOnTouchListener(this.owner.swipeController);
        this.owner.swipeController.setSwipeEnabled(false);
        // On a tablet the page goes into the side container. On a phone it replaces the content
        // area and hides the header.
        if (AccountCtrl.isTablet) {
            this.owner.tabletContainer.addView(this.owner.showView);
        } else {
            accTitle.setBackgroundResource(R.drawable.list_title_back);
            this.owner.headerView.setVisibility(View.INVISIBLE);
            this.owner.contentContainer.addView(this.owner.showView);
            this.owner.entryList.setBackgroundResource(R.drawable.list_view_back);
        }
        // Listeners are attached after the page is in place and pageState is set.
        ViewAnimationHelper.slideIn(this.owner.showView, SlideDirection.LeftToRight);
        this.owner.pageState = AccountScreen.AccountShow;
        this.owner.addButton.setOnClickListener(new AddClickListener(this));
        this.owner.editButton.setOnClickListener(new EditClickListener(this));
        backView.setOnClickListener(new BackClickListener(this));
    }
}
