package android.databinding;

import android.view.View;

/**
 * Maps layout resource ids to binding classes, root view tags to layout ids, and binding ids to
 * property names. Every layout must appear both in getDataBinder and in getLayoutId. A layout left
 * out of getLayoutId cannot be found from its tag. One left out of getDataBinder resolves to an id
 * that yields a null binding.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;
  public DataBinderMapper() {
  }
  /**
   * Returns the binding for a single root view inflated from layoutId. The view and
   * bindingComponent are passed straight to that binding's static bind method. Unlisted ids give
   * null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Case labels must be compile-time constants. The application's R.layout fields are constants,
    // while R fields inside a library module are not. That is why every label names
    // com.dorlevo.selralix.R, even when the binding class lives in a library package.
    switch(layoutId) {
                // Cases are listed alphabetically by layout name. Order does not change which
                // binding is returned, because each id appears once.
                case com.dorlevo.selralix.R.layout.activity_add_stock_viewall_photo:
                    return com.dorlevo.selralix.databinding.ActivityAddStockViewallPhotoBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_base_list:
                    return com.dorlevo.selralix.databinding.ActivityBaseListBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_base_search:
                    return com.dorlevo.selralix.databinding.ActivityBaseSearchBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_buyer_lead_bucket_layout:
                    return com.dorlevo.selralix.databinding.ActivityBuyerLeadBucketLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_buyer_lead_detail:
                    return com.dorlevo.selralix.databinding.ActivityBuyerLeadDetailBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_buyer_lead_edit:
                    return com.dorlevo.selralix.databinding.ActivityBuyerLeadEditBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_buyer_lead_preference_edit:
                    return com.dorlevo.selralix.databinding.ActivityBuyerLeadPreferenceEditBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_buyer_lead_search:
                    return com.dorlevo.selralix.databinding.ActivityBuyerLeadSearchBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_buyer_leads_call:
                    return com.dorlevo.selralix.databinding.ActivityBuyerLeadsCallBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_call_logs:
                    return com.dorlevo.selralix.databinding.ActivityCallLogsBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_car_plus_plan_dealer_inventory:
                    return com.dorlevo.selralix.databinding.ActivityCarPlusPlanDealerInventoryBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_car_plus_plan_stock_layout:
                    return com.dorlevo.selralix.databinding.ActivityCarPlusPlanStockLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_car_plus_stock_list:
                    return com.dorlevo.selralix.databinding.ActivityCarPlusStockListBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_grid_files:
                    // Layouts from library modules are reached through the application's R,
                    // because the merged R holds their ids. The binding class stays in the
                    // library's own databinding package, so the label and the class name come from
                    // different packages.
                    return com.scanlibrary.databinding.ActivityGridFilesBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_grid_folders:
                    return com.scanlibrary.databinding.ActivityGridFoldersBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_guide:
                    return com.dorlevo.selralix.databinding.ActivityGuideBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_help:
                    return com.dorlevo.selralix.databinding.ActivityHelpBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_image_show:
                    return com.scanlibrary.databinding.ActivityImageShowBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_load_more:
                    return com.dorlevo.selralix.databinding.ActivityLoadMoreBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_loading:
                    return com.dorlevo.selralix.databinding.ActivityLoadingBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_make_model:
                    return com.dorlevo.selralix.databinding.ActivityMakeModelBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_my_performance_screen:
                    return com.dorlevo.selralix.databinding.ActivityMyPerformanceScreenBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_search_city:
                    return com.dorlevo.selralix.databinding.ActivitySearchCityBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_stock_add_template:
                    return com.dorlevo.selralix.databinding.ActivityStockAddTemplateBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_stock_review_photo:
                    return com.dorlevo.selralix.databinding.ActivityStockReviewPhotoBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_tele_caller_dash_board:
                    return com.dorlevo.selralix.databinding.ActivityTeleCallerDashBoardBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_true_caller:
                    return com.dorlevo.selralix.databinding.ActivityTrueCallerBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_view_stock_revamp_layout:
                    return com.dorlevo.selralix.databinding.ActivityViewStockRevampLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.activity_walkin_car_pager:
                    return com.dorlevo.selralix.databinding.ActivityWalkinCarPagerBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.add_photo_bottomsheet:
                    return com.dorlevo.selralix.databinding.AddPhotoBottomsheetBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.add_photos_row:
                    return com.dorlevo.selralix.databinding.AddPhotosRowBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.add_stock_vehicle_row:
                    return com.dorlevo.selralix.databinding.AddStockVehicleRowBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.add_stock_viewallphoto_row:
                    return com.dorlevo.selralix.databinding.AddStockViewallphotoRowBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.app_bar_tele_caller_dash_board:
                    return com.dorlevo.selralix.databinding.AppBarTeleCallerDashBoardBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.base_bottomsheet_layout:
                    return com.dorlevo.selralix.databinding.BaseBottomsheetLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.base_rv_bottomsheet_layout:
                    return com.dorlevo.selralix.databinding.BaseRvBottomsheetLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.buyer_lead_car_detail_features:
                    return com.dorlevo.selralix.databinding.BuyerLeadCarDetailFeaturesBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.buyer_lead_car_detail_features_item:
                    return com.dorlevo.selralix.databinding.BuyerLeadCarDetailFeaturesItemBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.buyer_lead_car_detail_overview:
                    return com.dorlevo.selralix.databinding.BuyerLeadCarDetailOverviewBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.buyer_lead_car_detail_overview_item:
                    return com.dorlevo.selralix.databinding.BuyerLeadCarDetailOverviewItemBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.buyer_lead_car_detail_viewpager_item:
                    return com.dorlevo.selralix.databinding.BuyerLeadCarDetailViewpagerItemBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.buyer_lead_detail_car_item:
                    return com.dorlevo.selralix.databinding.BuyerLeadDetailCarItemBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.buyer_lead_list_item:
                    return com.dorlevo.selralix.databinding.BuyerLeadListItemBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.buyer_lead_search_item:
                    return com.dorlevo.selralix.databinding.BuyerLeadSearchItemBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.buyer_stock_btm_btn_layout:
                    return com.dorlevo.selralix.databinding.BuyerStockBtmBtnLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.buyer_stocks_item:
                    return com.dorlevo.selralix.databinding.BuyerStocksItemBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.buyercaller:
                    return com.dorlevo.selralix.databinding.BuyercallerBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.car_share_details_template_layout:
                    return com.dorlevo.selralix.databinding.CarShareDetailsTemplateLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.close_layout:
                    // Same pairing as the scanlibrary cases. The id is taken from the
                    // application's R, and the binding comes from the lmslibrary package.
                    return com.selralix.lmslibrary.databinding.CloseLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.close_option_layout:
                    return com.selralix.lmslibrary.databinding.CloseOptionLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.collapsingviewpager:
                    // Layouts from the baseview library follow the same rule. The label uses the
                    // application's R, and the binding class uses that library's package.
                    return com.selralix.library.baseview.databinding.CollapsingviewpagerBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.content_base_cursor_list:
                    return com.dorlevo.selralix.databinding.ContentBaseCursorListBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.content_tele_caller_dash_board:
                    return com.dorlevo.selralix.databinding.ContentTeleCallerDashBoardBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.data_input_bottom_sheet:
                    return com.dorlevo.selralix.databinding.DataInputBottomSheetBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.date_filter_fragment_layout:
                    return com.dorlevo.selralix.databinding.DateFilterFragmentLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.date_filter_layout:
                    return com.dorlevo.selralix.databinding.DateFilterLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.dealer_dashboard_insurance_summary_layout:
                    return com.dorlevo.selralix.databinding.DealerDashboardInsuranceSummaryLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.dealer_dashboard_leads_report_layout:
                    return com.dorlevo.selralix.databinding.DealerDashboardLeadsReportLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.dealer_dashboard_pending_actions_card_layout:
                    return com.dorlevo.selralix.databinding.DealerDashboardPendingActionsCardLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.dealer_dashboard_stock_report_card_layout:
                    return com.dorlevo.selralix.databinding.DealerDashboardStockReportCardLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.dealer_dashboard_tele_caller:
                    return com.dorlevo.selralix.databinding.DealerDashboardTeleCallerBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.emi_edit_fragment:
                    return com.dorlevo.selralix.databinding.EmiEditFragmentBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.error_layout:
                    return com.dorlevo.selralix.databinding.ErrorLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.finance_emicalculator:
                    return com.dorlevo.selralix.databinding.FinanceEmicalculatorBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.follow_up_layout:
                    return com.selralix.lmslibrary.databinding.FollowUpLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.fragment_add_stock_market_price:
                    return com.dorlevo.selralix.databinding.FragmentAddStockMarketPriceBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.fragment_buyer_lead:
                    return com.dorlevo.selralix.databinding.FragmentBuyerLeadBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.fragment_container:
                    return com.selralix.library.baseview.databinding.FragmentContainerBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.help_pager_view:
                    return com.dorlevo.selralix.databinding.HelpPagerViewBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.horizontal_gallery_layout:
                    return com.scanlibrary.databinding.HorizontalGalleryLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.image_show_layout:
                    return com.scanlibrary.databinding.ImageShowLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.inspected_cars_card_layout_new:
                    return com.dorlevo.selralix.databinding.InspectedCarsCardLayoutNewBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.layout_loading_item:
                    return com.dorlevo.selralix.databinding.LayoutLoadingItemBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.lead_history_list_item:
                    return com.dorlevo.selralix.databinding.LeadHistoryListItemBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.lead_preference_chip:
                    return com.dorlevo.selralix.databinding.LeadPreferenceChipBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.lib_activity_gallery:
                    return com.selralix.library.baseview.databinding.LibActivityGalleryBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.lib_fab_base_activity:
                    return com.selralix.library.baseview.databinding.LibFabBaseActivityBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.list_filter_option_row:
                    return com.dorlevo.selralix.databinding.ListFilterOptionRowBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.list_filter_row:
                    return com.dorlevo.selralix.databinding.ListFilterRowBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.lms_car_item:
                    return com.dorlevo.selralix.databinding.LmsCarItemBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.lms_car_selection:
                    return com.dorlevo.selralix.databinding.LmsCarSelectionBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.nav_header_tele_caller_dash_board:
                    return com.dorlevo.selralix.databinding.NavHeaderTeleCallerDashBoardBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.neon_camera_fragment_layout:
                    return com.scanlibrary.databinding.NeonCameraFragmentLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.neutral_activity_layout:
                    return com.scanlibrary.databinding.NeutralActivityLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.normal_camera_activity_layout:
                    return com.scanlibrary.databinding.NormalCameraActivityLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.pending_action_items:
                    return com.dorlevo.selralix.databinding.PendingActionItemsBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.performance_pageradapter_today_item:
                    return com.dorlevo.selralix.databinding.PerformancePageradapterTodayItemBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.question_layout:
                    return com.selralix.lmslibrary.databinding.QuestionLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.question_option_layout:
                    return com.selralix.lmslibrary.databinding.QuestionOptionLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.review_photo_viewpager:
                    return com.dorlevo.selralix.databinding.ReviewPhotoViewpagerBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.stock_car_plus_bottomsheet:
                    return com.dorlevo.selralix.databinding.StockCarPlusBottomsheetBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.stock_detail_price_edit_bottom_sheet:
                    return com.dorlevo.selralix.databinding.StockDetailPriceEditBottomSheetBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.stock_lead_list_item:
                    return com.dorlevo.selralix.databinding.StockLeadListItemBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.stock_leads_car_detail_overview:
                    return com.dorlevo.selralix.databinding.StockLeadsCarDetailOverviewBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.stock_leads_detail_layout:
                    return com.dorlevo.selralix.databinding.StockLeadsDetailLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.stock_more_option_layout:
                    return com.dorlevo.selralix.databinding.StockMoreOptionLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.stock_price_edit_layout:
                    return com.dorlevo.selralix.databinding.StockPriceEditLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.stocks_tips_layout:
                    return com.dorlevo.selralix.databinding.StocksTipsLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.tab_view_layout:
                    return com.selralix.library.baseview.databinding.TabViewLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.tele_caller_dc_fragment:
                    return com.dorlevo.selralix.databinding.TeleCallerDcFragmentBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.time_shortcut_layout:
                    return com.selralix.lmslibrary.databinding.TimeShortcutLayoutBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.tips_items:
                    return com.dorlevo.selralix.databinding.TipsItemsBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.truecaller_base:
                    return com.dorlevo.selralix.databinding.TruecallerBaseBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.viewpagerview:
                    return com.selralix.library.baseview.databinding.ViewpagerviewBinding.bind(view, bindingComponent);
                case com.dorlevo.selralix.R.layout.walk_in_layout:
                    return com.selralix.lmslibrary.databinding.WalkInLayoutBinding.bind(view, bindingComponent);
        }
    // Any id not listed above returns null, including 0 from getLayoutId for an unknown tag.
    // Callers must therefore check for a null binding; no exception signals the miss.
    return null;
  }
  /**
   * Returns null for every layout id. No layout listed in this class is bound from several root
   * views, so only the single-View form produces bindings.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Turns a root view tag into its layout resource id. Returns 0 when the tag is null or not one
   * of the listed "layout/<name>_0" strings.
   */
  int getLayoutId(String tag) {
    // A view with no tag yields 0, the same value as an unrecognized tag. Valid resource ids are
    // never 0, so passing this result on to getDataBinder leads to a null binding rather than a
    // wrong one.
    if (tag == null) {
      return 0;
    }
    // Dispatch on the tag's hash so that only one string comparison is needed instead of one per
    // known tag. The hash only narrows the choice. Each case still confirms with equals, because
    // two different strings can share a hash. A tag whose hash matches a label but whose text
    // differs leaves through break and ends at the final return 0.
    final int code = tag.hashCode();
    // Cases are kept in ascending hash order. Order has no effect on the result, since each label
    // appears once, but it makes a repeated label easy to spot when adding a tag.
    switch(code) {
      // Each case label is the String.hashCode of the tag compared inside it. If a layout is
      // renamed, the string and the label must change together. If only the string changes, the
      // new tag lands in no case and the lookup returns 0. Two tags that share a hash must share
      // one case with two equals checks, since a switch cannot repeat a label.
      case -2132928924: {
        // Only the exact text "layout/<name>_0" is accepted. A tag with another suffix, different
        // letter case or stray whitespace matches nothing and yields 0.
        if(tag.equals("layout/normal_camera_activity_layout_0")) {
          // The returned id is the application's R value even for this scanlibrary layout. That
          // keeps it equal to the label in getDataBinder that selects
          // NormalCameraActivityLayoutBinding.
          return com.dorlevo.selralix.R.layout.normal_camera_activity_layout;
        }
        break;
      }
      case -2101485979: {
        if(tag.equals("layout/dealer_dashboard_tele_caller_0")) {
          return com.dorlevo.selralix.R.layout.dealer_dashboard_tele_caller;
        }
        break;
      }
      case -1958793218: {
        if(tag.equals("layout/horizontal_gallery_layout_0")) {
          return com.dorlevo.selralix.R.layout.horizontal_gallery_layout;
        }
        break;
      }
      case -1935364462: {
        if(tag.equals("layout/activity_base_list_0")) {
          return com.dorlevo.selralix.R.layout.activity_base_list;
        }
        break;
      }
      case -1920760244: {
        if(tag.equals("layout/add_stock_vehicle_row_0")) {
          return com.dorlevo.selralix.R.layout.add_stock_vehicle_row;
        }
        break;
      }
      case -1914363012: {
        if(tag.equals("layout/lead_history_list_item_0")) {
          return com.dorlevo.selralix.R.layout.lead_history_list_item;
        }
        break;
      }
      case -1900747833: {
        if(tag.equals("layout/time_shortcut_layout_0")) {
          return com.dorlevo.selralix.R.layout.time_shortcut_layout;
        }
        break;
      }
      case -1897750012: {
        if(tag.equals("layout/activity_buyer_lead_bucket_layout_0")) {
          return com.dorlevo.selralix.R.layout.activity_buyer_lead_bucket_layout;
        }
        break;
      }
      case -1848415101: {
        if(tag.equals("layout/fragment_buyer_lead_0")) {
          return com.dorlevo.selralix.R.layout.fragment_buyer_lead;
        }
        break;
      }
      case -1821734561: {
        if(tag.equals("layout/buyer_lead_car_detail_features_0")) {
          return com.dorlevo.selralix.R.layout.buyer_lead_car_detail_features;
        }
        break;
      }
      case -1762543160: {
        if(tag.equals("layout/activity_grid_folders_0")) {
          return com.dorlevo.selralix.R.layout.activity_grid_folders;
        }
        break;
      }
      case -1722075299: {
        if(tag.equals("layout/activity_stock_add_template_0")) {
          return com.dorlevo.selralix.R.layout.activity_stock_add_template;
        }
        break;
      }
      case -1676942060: {
        if(tag.equals("layout/image_show_layout_0")) {
          return com.dorlevo.selralix.R.layout.image_show_layout;
        }
        break;
      }
      case -1644990346: {
        if(tag.equals("layout/date_filter_layout_0")) {
          return com.dorlevo.selralix.R.layout.date_filter_layout;
        }
        break;
      }
      case -1618869437: {
        if(tag.equals("layout/lead_preference_chip_0")) {
          return com.dorlevo.selralix.R.layout.lead_preference_chip;
        }
        break;
      }
      case -1524140094: {
        if(tag.equals("layout/activity_loading_0")) {
          return com.dorlevo.selralix.R.layout.activity_loading;
        }
        break;
      }
      case -1482343124: {
        if(tag.equals("layout/stock_price_edit_layout_0")) {
          return com.dorlevo.selralix.R.layout.stock_price_edit_layout;
        }
        break;
      }
      case -1433097435: {
        if(tag.equals("layout/dealer_dashboard_insurance_summary_layout_0")) {
          return com.dorlevo.selralix.R.layout.dealer_dashboard_insurance_summary_layout;
        }
        break;
      }
      case -1377661452: {
        if(tag.equals("layout/dealer_dashboard_stock_report_card_layout_0")) {
          return com.dorlevo.selralix.R.layout.dealer_dashboard_stock_report_card_layout;
        }
        break;
      }
      case -1286307099: {
        if(tag.equals("layout/activity_buyer_lead_search_0")) {
          return com.dorlevo.selralix.R.layout.activity_buyer_lead_search;
        }
        break;
      }
      case -1264067974: {
        if(tag.equals("layout/activity_grid_files_0")) {
          return com.dorlevo.selralix.R.layout.activity_grid_files;
        }
        break;
      }
      case -1255627537: {
        if(tag.equals("layout/question_layout_0")) {
          return com.dorlevo.selralix.R.layout.question_layout;
        }
        break;
      }
      case -1202318264: {
        if(tag.equals("layout/fragment_add_stock_market_price_0")) {
          return com.dorlevo.selralix.R.layout.fragment_add_stock_market_price;
        }
        break;
      }
      case -1202209600: {
        if(tag.equals("layout/lms_car_selection_0")) {
          return com.dorlevo.selralix.R.layout.lms_car_selection;
        }
        break;
      }
      case -1163991756: {
        if(tag.equals("layout/dealer_dashboard_pending_actions_card_layout_0")) {
          return com.dorlevo.selralix.R.layout.dealer_dashboard_pending_actions_card_layout;
        }
        break;
      }
      case -1130656104: {
        if(tag.equals("layout/base_rv_bottomsheet_layout_0")) {
          return com.dorlevo.selralix.R.layout.base_rv_bottomsheet_layout;
        }
        break;
      }
      case -1130221746: {
        if(tag.equals("layout/activity_buyer_lead_detail_0")) {
          return com.dorlevo.selralix.R.layout.activity_buyer_lead_detail;
        }
        break;
      }
      case -1124027108: {
        if(tag.equals("layout/buyer_stock_btm_btn_layout_0")) {
          return com.dorlevo.selralix.R.layout.buyer_stock_btm_btn_layout;
        }
        break;
      }
      case -1088484868: {
        if(tag.equals("layout/inspected_cars_card_layout_new_0")) {
          return com.dorlevo.selralix.R.layout.inspected_cars_card_layout_new;
        }
        break;
      }
      case -1028861707: {
        if(tag.equals("layout/add_photo_bottomsheet_0")) {
          return com.dorlevo.selralix.R.layout.add_photo_bottomsheet;
        }
        break;
      }
      case -976535899: {
        if(tag.equals("layout/stocks_tips_layout_0")) {
          return com.dorlevo.selralix.R.layout.stocks_tips_layout;
        }
        break;
      }
      case -965924105: {
        if(tag.equals("layout/layout_loading_item_0")) {
          return com.dorlevo.selralix.R.layout.layout_loading_item;
        }
        break;
      }
      case -935817385: {
        if(tag.equals("layout/lib_fab_base_activity_0")) {
          return com.dorlevo.selralix.R.layout.lib_fab_base_activity;
        }
        break;
      }
      case -920669663: {
        if(tag.equals("layout/activity_view_stock_revamp_layout_0")) {
          return com.dorlevo.selralix.R.layout.activity_view_stock_revamp_layout;
        }
        break;
      }
      case -905315619: {
        if(tag.equals("layout/tele_caller_dc_fragment_0")) {
          return com.dorlevo.selralix.R.layout.tele_caller_dc_fragment;
        }
        break;
      }
      case -901797077: {
        if(tag.equals("layout/activity_car_plus_plan_stock_layout_0")) {
          return com.dorlevo.selralix.R.layout.activity_car_plus_plan_stock_layout;
        }
        break;
      }
      case -874503946: {
        if(tag.equals("layout/follow_up_layout_0")) {
          return com.dorlevo.selralix.R.layout.follow_up_layout;
        }
        break;
      }
      case -793384395: {
        if(tag.equals("layout/buyer_lead_car_detail_features_item_0")) {
          return com.dorlevo.selralix.R.layout.buyer_lead_car_detail_features_item;
        }
        break;
      }
      case -729283271: {
        if(tag.equals("layout/stock_car_plus_bottomsheet_0")) {
          return com.dorlevo.selralix.R.layout.stock_car_plus_bottomsheet;
        }
        break;
      }
      case -677129453: {
        if(tag.equals("layout/stock_leads_detail_layout_0")) {
          return com.dorlevo.selralix.R.layout.stock_leads_detail_layout;
        }
        break;
      }
      case -640243847: {
        if(tag.equals("layout/close_option_layout_0")) {
          return com.dorlevo.selralix.R.layout.close_option_layout;
        }
        break;
      }
      case -629059584: {
        if(tag.equals("layout/review_photo_viewpager_0")) {
          return com.dorlevo.selralix.R.layout.review_photo_viewpager;
        }
        break;
      }
      case -621681572: {
        if(tag.equals("layout/activity_base_search_0")) {
          return com.dorlevo.selralix.R.layout.activity_base_search;
        }
        break;
      }
      case -619252693: {
        if(tag.equals("layout/buyer_lead_detail_car_item_0")) {
          return com.dorlevo.selralix.R.layout.buyer_lead_detail_car_item;
        }
        break;
      }
      case -613453742: {
        if(tag.equals("layout/dealer_dashboard_leads_report_layout_0")) {
          return com.dorlevo.selralix.R.layout.dealer_dashboard_leads_report_layout;
        }
        break;
      }
      case -510394621: {
        if(tag.equals("layout/truecaller_base_0")) {
          return com.dorlevo.selralix.R.layout.truecaller_base;
        }
        break;
      }
      case -508853845: {
        if(tag.equals("layout/help_pager_view_0")) {
          return com.dorlevo.selralix.R.layout.help_pager_view;
        }
        break;
      }
      case -462579453: {
        if(tag.equals("layout/activity_walkin_car_pager_0")) {
          return com.dorlevo.selralix.R.layout.activity_walkin_car_pager;
        }
        break;
      }
      case -420505644: {
        if(tag.equals("layout/activity_load_more_0")) {
          return com.dorlevo.selralix.R.layout.activity_load_more;
        }
        break;
      }
      case -387474889: {
        if(tag.equals("layout/error_layout_0")) {
          return com.dorlevo.selralix.R.layout.error_layout;
        }
        break;
      }
      case -378088031: {
        if(tag.equals("layout/lms_car_item_0")) {
          return com.dorlevo.selralix.R.layout.lms_car_item;
        }
        break;
      }
      case -350116042: {
        if(tag.equals("layout/activity_call_logs_0")) {
          return com.dorlevo.selralix.R.layout.activity_call_logs;
        }
        break;
      }
      case -349344107: {
        if(tag.equals("layout/pending_action_items_0")) {
          return com.dorlevo.selralix.R.layout.pending_action_items;
        }
        break;
      }
      case -304110004: {
        if(tag.equals("layout/list_filter_option_row_0")) {
          return com.dorlevo.selralix.R.layout.list_filter_option_row;
        }
        break;
      }
      case -206318910: {
        if(tag.equals("layout/activity_guide_0")) {
          return com.dorlevo.selralix.R.layout.activity_guide;
        }
        break;
      }
      case -157065760: {
        if(tag.equals("layout/list_filter_row_0")) {
          return com.dorlevo.selralix.R.layout.list_filter_row;
        }
        break;
      }
      case -142150170: {
        if(tag.equals("layout/tab_view_layout_0")) {
          return com.dorlevo.selralix.R.layout.tab_view_layout;
        }
        break;
      }
      case -124712620: {
        if(tag.equals("layout/activity_make_model_0")) {
          return com.dorlevo.selralix.R.layout.activity_make_model;
        }
        break;
      }
      case -107439662: {
        if(tag.equals("layout/lib_activity_gallery_0")) {
          return com.dorlevo.selralix.R.layout.lib_activity_gallery;
        }
        break;
      }
      case 62183956: {
        if(tag.equals("layout/activity_my_performance_screen_0")) {
          return com.dorlevo.selralix.R.layout.activity_my_performance_screen;
        }
        break;
      }
      case 65899741: {
        if(tag.equals("layout/activity_image_show_0")) {
          return com.dorlevo.selralix.R.layout.activity_image_show;
        }
        break;
      }
      case 79850951: {
        if(tag.equals("layout/activity_buyer_lead_edit_0")) {
          return com.dorlevo.selralix.R.layout.activity_buyer_lead_edit;
        }
        break;
      }
      case 120966404: {
        if(tag.equals("layout/walk_in_layout_0")) {
          return com.dorlevo.selralix.R.layout.walk_in_layout;
        }
        break;
      }
      case 167325813: {
        if(tag.equals("layout/buyer_stocks_item_0")) {
          return com.dorlevo.selralix.R.layout.buyer_stocks_item;
        }
        break;
      }
      case 223249172: {
        if(tag.equals("layout/activity_tele_caller_dash_board_0")) {
          return com.dorlevo.selralix.R.layout.activity_tele_caller_dash_board;
        }
        break;
      }
      case 226742114: {
        if(tag.equals("layout/activity_true_caller_0")) {
          return com.dorlevo.selralix.R.layout.activity_true_caller;
        }
        break;
      }
      case 239150190: {
        if(tag.equals("layout/neutral_activity_layout_0")) {
          return com.dorlevo.selralix.R.layout.neutral_activity_layout;
        }
        break;
      }
      case 284392701: {
        if(tag.equals("layout/activity_help_0")) {
          return com.dorlevo.selralix.R.layout.activity_help;
        }
        break;
      }
      case 351171361: {
        if(tag.equals("layout/data_input_bottom_sheet_0")) {
          return com.dorlevo.selralix.R.layout.data_input_bottom_sheet;
        }
        break;
      }
      case 368597377: {
        if(tag.equals("layout/performance_pageradapter_today_item_0")) {
          return com.dorlevo.selralix.R.layout.performance_pageradapter_today_item;
        }
        break;
      }
      case 421894388: {
        if(tag.equals("layout/neon_camera_fragment_layout_0")) {
          return com.dorlevo.selralix.R.layout.neon_camera_fragment_layout;
        }
        break;
      }
      case 449217417: {
        if(tag.equals("layout/stock_more_option_layout_0")) {
          return com.dorlevo.selralix.R.layout.stock_more_option_layout;
        }
        break;
      }
      case 600804905: {
        if(tag.equals("layout/buyer_lead_search_item_0")) {
          return com.dorlevo.selralix.R.layout.buyer_lead_search_item;
        }
        break;
      }
      case 621025864: {
        if(tag.equals("layout/fragment_container_0")) {
          return com.dorlevo.selralix.R.layout.fragment_container;
        }
        break;
      }
      case 667856815: {
        if(tag.equals("layout/date_filter_fragment_layout_0")) {
          return com.dorlevo.selralix.R.layout.date_filter_fragment_layout;
        }
        break;
      }
      case 699447082: {
        if(tag.equals("layout/finance_emicalculator_0")) {
          return com.dorlevo.selralix.R.layout.finance_emicalculator;
        }
        break;
      }
      case 763669646: {
        if(tag.equals("layout/activity_add_stock_viewall_photo_0")) {
          return com.dorlevo.selralix.R.layout.activity_add_stock_viewall_photo;
        }
        break;
      }
      case 773342074: {
        if(tag.equals("layout/nav_header_tele_caller_dash_board_0")) {
          return com.dorlevo.selralix.R.layout.nav_header_tele_caller_dash_board;
        }
        break;
      }
      case 774667224: {
        if(tag.equals("layout/app_bar_tele_caller_dash_board_0")) {
          return com.dorlevo.selralix.R.layout.app_bar_tele_caller_dash_board;
        }
        break;
      }
      case 812525303: {
        if(tag.equals("layout/stock_leads_car_detail_overview_0")) {
          return com.dorlevo.selralix.R.layout.stock_leads_car_detail_overview;
        }
        break;
      }
      case 947000437: {
        if(tag.equals("layout/content_base_cursor_list_0")) {
          return com.dorlevo.selralix.R.layout.content_base_cursor_list;
        }
        break;
      }
      case 964007214: {
        if(tag.equals("layout/activity_car_plus_plan_dealer_inventory_0")) {
          return com.dorlevo.selralix.R.layout.activity_car_plus_plan_dealer_inventory;
        }
        break;
      }
      case 964244379: {
        if(tag.equals("layout/buyer_lead_car_detail_overview_0")) {
          return com.dorlevo.selralix.R.layout.buyer_lead_car_detail_overview;
        }
        break;
      }
      case 995210287: {
        if(tag.equals("layout/base_bottomsheet_layout_0")) {
          return com.dorlevo.selralix.R.layout.base_bottomsheet_layout;
        }
        break;
      }
      case 1088037856: {
        if(tag.equals("layout/collapsingviewpager_0")) {
          return com.dorlevo.selralix.R.layout.collapsingviewpager;
        }
        break;
      }
      case 1100665584: {
        if(tag.equals("layout/stock_lead_list_item_0")) {
          return com.dorlevo.selralix.R.layout.stock_lead_list_item;
        }
        break;
      }
      case 1101284729: {
        if(tag.equals("layout/buyer_lead_car_detail_overview_item_0")) {
          return com.dorlevo.selralix.R.layout.buyer_lead_car_detail_overview_item;
        }
        break;
      }
      case 1135330119: {
        if(tag.equals("layout/activity_car_plus_stock_list_0")) {
          return com.dorlevo.selralix.R.layout.activity_car_plus_stock_list;
        }
        break;
      }
      case 1150778608: {
        if(tag.equals("layout/add_photos_row_0")) {
          return com.dorlevo.selralix.R.layout.add_photos_row;
        }
        break;
      }
      case 1260138708: {
        if(tag.equals("layout/content_tele_caller_dash_board_0")) {
          return com.dorlevo.selralix.R.layout.content_tele_caller_dash_board;
        }
        break;
      }
      case 1260978896: {
        if(tag.equals("layout/activity_stock_review_photo_0")) {
          return com.dorlevo.selralix.R.layout.activity_stock_review_photo;
        }
        break;
      }
      case 1365144123: {
        if(tag.equals("layout/stock_detail_price_edit_bottom_sheet_0")) {
          return com.dorlevo.selralix.R.layout.stock_detail_price_edit_bottom_sheet;
        }
        break;
      }
      case 1463961294: {
        if(tag.equals("layout/add_stock_viewallphoto_row_0")) {
          return com.dorlevo.selralix.R.layout.add_stock_viewallphoto_row;
        }
        break;
      }
      case 1583575505: {
        if(tag.equals("layout/question_option_layout_0")) {
          return com.dorlevo.selralix.R.layout.question_option_layout;
        }
        break;
      }
      case 1591838986: {
        if(tag.equals("layout/buyercaller_0")) {
          return com.dorlevo.selralix.R.layout.buyercaller;
        }
        break;
      }
      case 1610897448: {
        if(tag.equals("layout/activity_search_city_0")) {
          return com.dorlevo.selralix.R.layout.activity_search_city;
        }
        break;
      }
      case 1658649671: {
        if(tag.equals("layout/close_layout_0")) {
          return com.dorlevo.selralix.R.layout.close_layout;
        }
        break;
      }
      case 1722328339: {
        if(tag.equals("layout/activity_buyer_lead_preference_edit_0")) {
          return com.dorlevo.selralix.R.layout.activity_buyer_lead_preference_edit;
        }
        break;
      }
      case 1727444467: {
        if(tag.equals("layout/buyer_lead_list_item_0")) {
          return com.dorlevo.selralix.R.layout.buyer_lead_list_item;
        }
        break;
      }
      case 1839612399: {
        if(tag.equals("layout/viewpagerview_0")) {
          return com.dorlevo.selralix.R.layout.viewpagerview;
        }
        break;
      }
      case 1842326675: {
        if(tag.equals("layout/car_share_details_template_layout_0")) {
          return com.dorlevo.selralix.R.layout.car_share_details_template_layout;
        }
        break;
      }
      case 1870823702: {
        if(tag.equals("layout/buyer_lead_car_detail_viewpager_item_0")) {
          return com.dorlevo.selralix.R.layout.buyer_lead_car_detail_viewpager_item;
        }
        break;
      }
      case 1905551374: {
        if(tag.equals("layout/activity_buyer_leads_call_0")) {
          return com.dorlevo.selralix.R.layout.activity_buyer_leads_call;
        }
        break;
      }
      case 1969516591: {
        if(tag.equals("layout/tips_items_0")) {
          return com.dorlevo.selralix.R.layout.tips_items;
        }
        break;
      }
      case 2118357363: {
        if(tag.equals("layout/emi_edit_fragment_0")) {
          return com.dorlevo.selralix.R.layout.emi_edit_fragment;
        }
        break;
      }
    }
    // Reached for any tag not listed above and for a hash match whose text differs. It returns 0
    // rather than throwing, the same result as a null tag.
    return 0;
  }

  /**
   * Returns the property name stored at position id in the lookup table. Returns null when id is
   * negative or past the end.
   */
  String convertBrIdToString(int id) {
    // Ids outside 0 to length-1 return null instead of throwing ArrayIndexOutOfBoundsException.
    // With twenty names, id 19 gives "todaysWalkInDone", while id 20 or id -1 gives null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // The id is used directly as the array index. For example, id 0 gives "_all" and id 4 gives
    // "model".
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holding the array in a nested class means it is built on the first call to
   * convertBrIdToString, not when DataBinderMapper is loaded. The JVM runs a class's static
   * initializer once and before first use, so no locking is needed for that first build.
   */
  private static class InnerBrLookup {
    /**
     * Position is meaning here: each name sits at the index equal to its id, and there are twenty
     * entries, so ids 0 to 19 are valid. The list keeps "_all" first and the rest in alphabetical
     * order. Inserting a name in the middle shifts every later index by one, so the ids used to
     * look names up must shift with it. For example, a new "filter" entry would go between
     * "dateModel" and "handlers" and would move "handlers" from 2 to 3.
     */
    static String[] sKeys = new String[] {
      "_all"
      ,"dateModel"
      ,"handlers"
      ,"listener"
      ,"model"
      ,"pastSevenDays"
      ,"pastSevenDaysConversions"
      ,"pastSevenDaysLeadsPending"
      ,"pastSevenDaysLeadsUpdated"
      ,"pastSevenDaysWalkInDone"
      ,"thisMonthConversions"
      ,"thisMonthLeadsPending"
      ,"thisMonthLeadsUpdated"
      ,"thisMonthModel"
      ,"todaysConversions"
      ,"todaysLeadPending"
      ,"todaysLeadUpdated"
      ,"todaysLeadsCalled"
      ,"todaysModel"
      ,"todaysWalkInDone"};
  }
}
