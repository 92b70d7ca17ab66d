/*
 * Holds static int pairs named with _x and _y that any class can read or write, all starting at 0,
 * plus a static KEY array of Data objects that is declared but not created here.
 */
package com.example.myapp;

public class Data {

	public static int fx_x = 0;
	public static int fx_y = 0;
	public static int abxy_x = 0;
	public static int abxy_y = 0;
	public static int ss_x = 0;
	public static int ss_y = 0;
	public static int ll_x = 0;
	public static int ll_y = 0;
	public static int rr_x = 0;
	public static int rr_y = 0;
	public static int zuhe1_x = 0;
	public static int zuhe1_y = 0;
	public static int zuhe2_x = 0;
	public static int zuhe2_y = 0;
	public static int zuhe3_x = 0;
	public static int zuhe3_y = 0;
	public static int zuhe4_x = 0;
	public static int zuhe4_y = 0;



	public static Data[] KEY;	

	
	public int x=0;
	public int y=0;
	public int kuan=0;
	public int gao=0;
	
	/**
	 * A plain void method, not a constructor, sharing its name with the static array; a new Data
	 * keeps all four fields at 0 until it is called.
	 */
	public void KEY(int x,int y,int kuan,int gao)
	{
		this.x = x;
		this.y = y;
		this.kuan = kuan;
		this.gao = gao;		
	}
	
}
