/*
 * Decides whether a stone completes five or more in a row among one player's stones. It counts
 * along the vertical, the horizontal and both diagonals in steps of the grid spacing. Win is the
 * check the game calls; sort separately packs each stone into one sortable integer. The list is
 * held by reference, and IsWin lives on the instance, so once a check returns true that object
 * keeps returning true; calculateWinner makes a new one each time.
 */
package my.com.talreza.game.omok;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class PointToArray {
	
	ArrayList ARRLIST;
	ArrayList TMPLIST;
	Iterator iterator;
	
	int[] ARRINT;
	
	int X_GAP;
	int Y_GAP;
	
	boolean IsWin = false;
	
	public PointToArray(ArrayList aData, int X, int Y) {
		ARRLIST = aData;
		TMPLIST = new ArrayList();
		
		ARRINT = new int[ARRLIST.size()];
		X_GAP = X;
		Y_GAP = Y;
	}
	
	/*리스트를 정열해서 배열로*/
	public void sort(){
		iterator = ARRLIST.iterator();
		
		MyPoint point = null;
		int i = 0;
		while( iterator.hasNext() ) {
			point = (MyPoint) iterator.next();
			// Packs a stone as X*10000 + Y, so (45, 66) becomes 450066; sorting then orders by X
			// and then by Y, as long as Y stays below 10000.
			ARRINT[i] = (point.X * 10000) + point.Y;
			TMPLIST.add(new Integer(ARRINT[i]));
			i++;
		}
		
		Collections.sort(TMPLIST);
	}
	
	/*주어진 위치를 기준으로 네 방향으로 이어진 돌의 수를 세어 승리 여부를 판단*/
	public boolean Win(int x, int y) {
		int X=0;
		int Y=0;
		int PRE_X=x;
		int PRE_Y=y;
		// Counter k asks whether a stone sits k gaps from (x, y) in one direction. At k = 0 that
		// is the placed stone itself, so that stone must be in the list or nothing is counted.
		int SEQ_CNT_PLUS_CASE1=0;
		int SEQ_CNT_PLUS_CASE2=0;
		int SEQ_CNT_PLUS_CASE3=0;
		int SEQ_CNT_PLUS_CASE4=0;
		int SEQ_CNT_MINUS_CASE1=0;
		int SEQ_CNT_MINUS_CASE2=0;
		int SEQ_CNT_MINUS_CASE3=0;
		int SEQ_CNT_MINUS_CASE4=0;
		
		
		MyPoint myPoint = null;
		// The stones are in play order, not line order, so the list is walked once per stone; each
		// walk extends every line by at least one stone while it can grow.
		for(int pass = 0; pass < ARRLIST.size() && !IsWin; pass++) {
		iterator = ARRLIST.iterator();
		while( iterator.hasNext() ) {
			myPoint = (MyPoint) iterator.next();
			//이어졌음 그 다음 MyPoint에서 이어짐을 채크
			
			if ( PRE_X == myPoint.X && (PRE_Y + (SEQ_CNT_PLUS_CASE1*Y_GAP)) == myPoint.Y ) SEQ_CNT_PLUS_CASE1++;
			if ( PRE_X == myPoint.X && (PRE_Y - (SEQ_CNT_MINUS_CASE1*Y_GAP)) == myPoint.Y ) SEQ_CNT_MINUS_CASE1++;
			log(String.valueOf(myPoint.X) + "/" +  String.valueOf(myPoint.Y));
			log(String.valueOf(SEQ_CNT_PLUS_CASE1) + "/" +  String.valueOf(SEQ_CNT_MINUS_CASE1));
			// The placed stone is counted by both the PLUS and the MINUS counter, so a sum of 6
			// means four more stones in line, five in all. For example, with stones at y = 45, 66,
			// 87, 108 and 129 and (x, 87) placed, each counter reaches 3.
			if ( (SEQ_CNT_PLUS_CASE1+SEQ_CNT_MINUS_CASE1) >= 6 ) { 
				IsWin = true;
				break;
			}
				
			if ( PRE_Y == myPoint.Y && (PRE_X + (SEQ_CNT_PLUS_CASE2*X_GAP)) == myPoint.X ) SEQ_CNT_PLUS_CASE2++;
			if ( PRE_Y == myPoint.Y && (PRE_X - (SEQ_CNT_MINUS_CASE2*X_GAP)) == myPoint.X ) SEQ_CNT_MINUS_CASE2++;
			
			if ( (SEQ_CNT_PLUS_CASE2+SEQ_CNT_MINUS_CASE2) >= 6 ) {
				IsWin = true;
				break;
			}
			
			// CASE3 is the diagonal where X and Y grow together; CASE4 is the one where X grows as
			// Y shrinks.
			if ( (PRE_Y + (SEQ_CNT_PLUS_CASE3*Y_GAP)) == myPoint.Y && (PRE_X + (SEQ_CNT_PLUS_CASE3*X_GAP)) == myPoint.X ) SEQ_CNT_PLUS_CASE3++;
			if ( (PRE_Y - (SEQ_CNT_MINUS_CASE3*Y_GAP)) == myPoint.Y && (PRE_X - (SEQ_CNT_MINUS_CASE3*X_GAP)) == myPoint.X ) SEQ_CNT_MINUS_CASE3++;
			
			if ( (SEQ_CNT_PLUS_CASE3+SEQ_CNT_MINUS_CASE3) >= 6 ) {
				IsWin = true;
				break;
			}
			
			if ( (PRE_X + (SEQ_CNT_PLUS_CASE4*X_GAP)) == myPoint.X && (PRE_Y - (SEQ_CNT_PLUS_CASE4*Y_GAP)) == myPoint.Y ) SEQ_CNT_PLUS_CASE4++;
			if ( (PRE_X - (SEQ_CNT_MINUS_CASE4*X_GAP)) == myPoint.X && (PRE_Y + (SEQ_CNT_MINUS_CASE4*Y_GAP)) == myPoint.Y ) SEQ_CNT_MINUS_CASE4++;

			if ( (SEQ_CNT_PLUS_CASE4+SEQ_CNT_MINUS_CASE4) >= 6 ) {
				IsWin = true;
				break;
			}
		}
		}

		return IsWin;
	}
	
	public void log(String strMsg) {
		System.out.println("LOG= " + strMsg);
	}
	
	public static void main(String[] args) {
		MyPoint point = null;
		ArrayList aData = new ArrayList();
		point = new MyPoint(15,15, Color.WHITE);
		aData.add(point);
		point = new MyPoint(10,10, Color.WHITE);
		aData.add(point);
		PointToArray pta = new PointToArray(aData,20,20);
		pta.Win(10, 10);
	}
}
