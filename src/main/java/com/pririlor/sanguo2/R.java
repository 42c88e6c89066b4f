package com.pririlor.sanguo2;

public final class R
{
	
	private R()
	{
	}
	
	public static final class drawable
	{
		
		private drawable()
		{
		}
		
		public static final int qk_game_load01 = 0x7f010000;
		public static final int qk_game_load02 = 0x7f010001;
		public static final int qk_game_load03 = 0x7f010002;
		public static final int qk_game_load04 = 0x7f010003;
		public static final int qk_game_load05 = 0x7f010004;
		public static final int qk_game_load06 = 0x7f010005;
		public static final int qk_game_load07 = 0x7f010006;
		public static final int qk_game_load08 = 0x7f010007;
		public static final int qk_game_loadbg = 0x7f010008;
		public static final int qk_game_loading = 0x7f010009;
	};
	
	public static final class string
	{
		
		private string()
		{
		}
		
		public static final int app_name = 0x7f050000;
		
		public static final int exo_download_completed = 0x7f050001;
		
		public static final int exo_download_description = 0x7f050002;
		
		public static final int exo_download_downloading = 0x7f050003;
		
		public static final int exo_download_failed = 0x7f050004;
		
		public static final int exo_download_notification_channel_name = 0x7f050005;
		
		public static final int exo_download_paused = 0x7f050006;
		
		public static final int exo_download_paused_for_network = 0x7f050007;
		
		public static final int exo_download_paused_for_wifi = 0x7f050008;
		
		public static final int exo_download_removing = 0x7f050009;
		
		public static final int game_view_content_description = 0x7f05000a;
		
		public static final int quick_product_code_token = 0x7f05000b;
		
		public static final int quick_product_key_token = 0x7f05000c;
	};
	
	public static final class layout
	{
		
		private layout()
		{
		}
		
		public static final int qk_game_view_loading = 0x7f030000;
	};
	
	public static final class style
	{
		
		private style()
		{
		}
		
		public static final int BaseUnityTheme = 0x7f060000;
		
		public static final int UnityThemeSelector = 0x7f060001;
		
		public static final int UnityThemeSelector_Translucent = 0x7f060002;
		
		public static final int qk_game_style_loading = 0x7f060003;
	};
	
	public static final class mipmap
	{
		
		private mipmap()
		{
		}
		
		public static final int app_icon = 0x7f040000;
		public static final int app_icon_round = 0x7f040001;
		public static final int ic_launcher_background = 0x7f040002;
		public static final int ic_launcher_foreground = 0x7f040003;
	};
	
	public static final class id
	{
		
		private id()
		{
		}
		
		public static final int qk_img_loading = 0x7f020000;
		
		public static final int unitySurfaceView = 0x7f020001;
	};
}
