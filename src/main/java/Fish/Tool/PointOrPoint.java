/*
 * Builds the integer points along the segment from (x, y) to (x1, y1) into the static arrays Kx
 * and Ky, which getKx and getKy return after setPoint. getK records in the shared flag bol whether
 * the segment is vertical, and setPoint reads that flag right after. Each setPoint allocates new
 * arrays, so the getters then return only the latest segment. Points are listed from the first end
 * toward the second.
 */
package Fish.Tool;

public class PointOrPoint {

	private static int[] Kx ;
	private static int[] Ky ;
	private static boolean bol = false ;

	/**
	 * For a vertical segment this returns 0 and sets bol instead.
	 */
	private static float getK(int x,int y,int x1,int y1){
		float K = 0 ;
		if(x1 - x == 0){
			bol = true ;
		}else{
			bol = false ;
			K= ((float)y1-y)/(x1-x);
		}
		return K ;
	}

	private static float getB(int x,int y,float K){
		return y-K*x ;
	}

	public static void setPoint(int x,int y,int x1,int y1){
		float K = getK(x, y, x1, y1);

		// Gives one entry per row between the ends, inclusive. E.g. (5,2) to (5,4) gives Kx
		// {5,5,5} and Ky {2,3,4}.
		if(bol){//判断两个点x坐标相同
			if(y1>y){
				Kx = new int[y1-y+1];
				Ky = new int[y1-y+1];
				for(int i = 0 ; i <= y1-y ; i++){
					Kx[i] = x ;
					Ky[i] = y+i ;
				}
			}else{
				Kx = new int[y-y1+1];
				Ky = new int[y-y1+1];
				for(int i = 0 ; i <= y-y1 ; i++){
					Kx[i] = x ;
					Ky[i] = y-i ;
				}
			}
		}else {//直线方程y=kx+b 斜率存在
			float b = getB(x, y, K) ;
			// One entry per row, with x moved by i/K. E.g. (0,0) to (2,4), K 2: Kx {0,0,1,1,2}, Ky
			// {0,1,2,3,4}.
			if(K>1){//斜率大于1时以y坐标方程为主，意味着y坐标的变化要比x坐标的变化大
				if(y<y1){//当 y 比 y1小时，采用递增循环
					Kx = new int[y1-y+1];
					Ky = new int[y1-y+1];
					for(int i = 0 ; i <= y1-y/*循环跑遍整条直线*/; i++){
						Kx[i]= (int)((i/K)+x);
						Ky[i]= (int)((K*(x+(i/K)))+b);
					}
				}else if(y>(x)){//当 y 不比 y1小，并且比x大，采用递减循环（Kx,Ky）和递增（x,y）循环相互呼应(y = K*x + b 和 y1 = K*x1 + b 的结果)
					Kx = new int[y-y1+1];
					Ky = new int[y-y1+1];
					// Walks up from (x1, y1) but fills the array from its end, so index 0 still
					// holds the row of y.
					for(int i = 0 ; i <= y-y1 ; i++){
						Kx[y-y1-i]= (int)((i/K)+x1);//把(Kx,Ky)数组递减存入,与(x,y)递增配合使之相互呼应(y = K*x + b 和 y1 = K*x1 + b 的结果)
						Ky[y-y1-i]= (int)((K*(x1+(i/K)))+b);
					}
				}else{//当 y 不比 y1小，但不比x大，采用递减循环
					Kx = new int[y-y1+1];
					Ky = new int[y-y1+1];
					// The loop runs the other way with the same index mapping, so the result
					// matches the branch above.
					for(int i = (y-y1) ; i >= 0 ; i--){
						Kx[y-y1-i]= (int)((i/K)+x1);
						Ky[y-y1-i]= (int)((K*(x1+(i/K)))+b);
					}
				}
			}else/*(K<=1)*///斜率不大于1时以x坐标方程为主
			{
				if(x <= x1){//当x不比x1大时，采用递增循环(Kx,Ky)和递增(x,y)呼应
					int z ;
					// z is the larger of the rise y-y1 and the run x1-x, so each step moves one
					// unit along the longer axis. E.g. (0,0) to (4,2), K 0.5: Kx {0,1,2,3,4}, Ky
					// {0,0,1,1,2}.
					if(y-y1>x1-x){//方程以y为主，就取y-y1
						z=y-y1 ;
					}else{//方程以x为主，就取x1-x
						z=x1-x ;
					}
					Kx = new int[z+1];
					Ky = new int[z+1];
					for(int i = 0 ; i <= z ; i++){
						if(y-y1>x1-x){//方程以y为主，就取y-y1
							Kx[i]= (int)((i/-K)+x);//(Kx,Ky)和(x,y)递增呼应
							Ky[i]= (int)((K*(x+(i/-K)))+b);
						}else{//方程以x为主，数组长度以x1-x为准
							Kx[i]= i+x;//(Kx,Ky)和(x,y)递增呼应
							Ky[i]= (int)((K*(x+i))+b);
						}

					}
				}else{//当x比x1大时，采用递减循环(Kx,Ky)和递增(x,y)呼应
					int z ;
					if(x-x1<y1-y){//方程以y为主，就取y1-y
						z=y1-y ;

					}else{//方程以x为主，就取x-x1
						z=x-x1 ;
					}
					Kx = new int[z+1];
					Ky = new int[z+1];
					// Entries are stored at z-i, so index 0 again belongs to the starting end.
					for(int i = z ; i >= 0 ; i--){
						if(x-x1<y1-y){//方程以y1为主，取y1-y
							Kx[z-i]= (int)((i/-K)+x1);//递增循环(Kx,Ky)与递减循环(x,y)呼应;
							Ky[z-i]= (int)((K*(x1+(i/-K)))+b);
						}else{//方程以x为主，取x-x1
							Kx[z-i]= i+x1;//递增循环(Kx,Ky)与递减循环(x,y)呼应
							Ky[z-i]= (int)((K*(x1+i))+b);
						}
					}
				}

			}
		}
	}


	public static int[] getKx(){
		return Kx ;
	}

	public static int[] getKy(){
		return Ky ;
	}
}
