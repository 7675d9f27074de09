package com.dalvoza.androidsdk.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvoza.androidsdk.domain.rest.model.Account
import com.dalvoza.androidsdk.domain.rest.model.UserInfo
import com.dalvoza.androidsdk.ui.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

internal class SwitchAccountAdapter(
    private val userInfo: UserInfo,
    private val selectedAccountId: String) :
    RecyclerView.Adapter<SwitchAccountAdapter.DSSwitchAccountViewHolder>() {

  internal val clickSubject = PublishSubject.create<Account>()
  val clickEvent: Observable<Account> = clickSubject

  class DSSwitchAccountViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                  private val selectedAccountId: String,
                                  private val clickSubject: PublishSubject<Account>) :
      RecyclerView.ViewHolder(inflater.inflate(R.layout.ds_switch_account_item, parent, false)) {
    internal var usernameTextView: TextView? = null
    internal var accountNameTextView: TextView? = null
    internal var selectedImageView: ImageView? = null
    internal var itemRow: LinearLayout? = null

    init {
      // Init this ViewHolder by specifying all its UX elements
      with(itemView) {
        usernameTextView = findViewById(R.id.ds_switch_account_item_name_text_view)
        accountNameTextView = findViewById(R.id.ds_switch_account_item_account_name_text_view)
        selectedImageView = findViewById(R.id.ds_switch_account_selected_image_view)
        itemRow = findViewById(R.id.ds_switch_account_item_row)
      }
    }

    fun bind(account: Account, username: String, isSelected: Boolean) {
      // Prepare this item to be displayed by adjusting all fields based on given account
      usernameTextView?.text = username
      accountNameTextView?.text = account.account_name
      selectedImageView?.visibility = if (isSelected) View.VISIBLE else View.GONE

      itemRow?.setOnClickListener {
        if (!selectedAccountId.contentEquals(account.account_id)) {
          clickSubject.onNext(account)
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DSSwitchAccountViewHolder =
      DSSwitchAccountViewHolder(
          LayoutInflater.from(parent.context), parent, selectedAccountId, clickSubject)

  override fun onBindViewHolder(holder: DSSwitchAccountViewHolder, position: Int) {
    val account = userInfo.accounts[position]
    holder.bind(account, userInfo.name, account.account_id == selectedAccountId)
  }

  override fun getItemCount(): Int {
    return userInfo.accounts.size
  }
}
