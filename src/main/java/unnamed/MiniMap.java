package unnamed;

import javax.microedition.lcdui.Image;

public final class MiniMap {

	public Image miniMapImage;
	Skier mapInfo;
	SkierSprite[] entities;	
	private int[][] grid;
	int offsetX;
	int offsetY;
	int cellSize;

	public MiniMap(ImageCache assets, Skier skier, SkierSprite[] entities,int[][] grid) {
		this.mapInfo = skier;
		this.entities = entities;		
		this.grid = grid; 
		init();
		
		// A failed load is only printed, and miniMapImage stays null.
		try {
			if(GameProgress.lives == 10) {
				miniMapImage = assets.getImage("/game/miniMap" + (GameProgress.lives-1) + ".png");
			}
			miniMapImage = assets.getImage("/game/miniMap" + GameProgress.lives + ".png");
		} catch (Exception exception) {
			System.out.println("miniMap error");
		}
	}
	
	private void init() {
		cellSize = 24;
		// GameProgress.lives indexes the spawn table, so it must be a valid row there.
		offsetX = LevelData.spawnPoints[GameProgress.lives][0];   
		offsetY = LevelData.spawnPoints[GameProgress.lives][1];
		// Smallest value in the first column of the grid
		int highestCell = grid[0][0]; 
				for(int iterator = 0; iterator < grid.length;iterator++) { 
					
					if(highestCell > grid[iterator][0]) 
						highestCell = grid[iterator][0];
				} 
				
				
				System.out.println(highestCell);
	}


}
